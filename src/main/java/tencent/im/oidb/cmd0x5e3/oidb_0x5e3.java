/*
 * Defines a lookup command and its reply. ReqBody can carry a QCall-uin query, a QQ-uin query, a
 * login signature and a phone query. RspBody returns a uint64 list plus repeated entries of
 * GetQCallUinRsp, GetQQUinRsp and GetPhoneRsp. Each query type pairs a list of uins or phone
 * numbers with uint32 fields whose names mirror fields of the matching result type, and
 * GetQCallUinRsp nests AccountInfo twice. All are MessageMicro classes whose field maps list wire
 * tags, Java field names and defaults at matching positions.
 */
package tencent.im.oidb.cmd0x5e3;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class oidb_0x5e3 {
    private oidb_0x5e3() {}

    /**
     * Each of the four parts is one nested message created empty. Tags 10, 18, 26 and 34 are
     * fields 1 to 4, all length-delimited, with null defaults in the field map.
     */
    public static final class ReqBody extends MessageMicro<ReqBody> {
        /**
         * Each FIELD_NUMBER constant equals its tag in the field map shifted right three bits; for
         * example, 34 >> 3 = 4 for msg_get_phone_req.
         */
        public static final int RPT_MSG_GET_QCALL_UIN_REQ_FIELD_NUMBER = 1;
        public static final int RPT_MSG_GET_QQ_UIN_REQ_FIELD_NUMBER = 2;
        public static final int MSG_QQ_LOGIN_SIG_FIELD_NUMBER = 3;
        public static final int MSG_GET_PHONE_REQ_FIELD_NUMBER = 4;

        /**
         * Declared as one nested GetQCallUinReq rather than a PBRepeatMessageField, and the next
         * field is declared the same way. Being non-final, it can be replaced by assignment.
         */
        public GetQCallUinReq rpt_msg_get_qcall_uin_req = new GetQCallUinReq();
        public GetQQUinReq rpt_msg_get_qq_uin_req = new GetQQUinReq();
        public QQLoginSig msg_qq_login_sig = new QQLoginSig();
        /**
         * Like the three fields above, this nested request starts as an empty instance, so callers
         * fill it in place or assign a new one.
         */
        public GetPhoneReq msg_get_phone_req = new GetPhoneReq();

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34},
                new String[]{"rpt_msg_get_qcall_uin_req", "rpt_msg_get_qq_uin_req", "msg_qq_login_sig", "msg_get_phone_req"},
                new Object[]{null, null, null, null}, ReqBody.class);
    }

    /**
     * Lists the uins to query, and in fields 2 to 28 holds one uint32 per result attribute. The
     * request names line up with GetQCallUinRsp fields; for example, uint32_req_nick corresponds
     * to bytes_nick.
     */
    public static final class GetQCallUinReq extends MessageMicro<GetQCallUinReq> {
        public static final int RPT_UINT64_UINS_FIELD_NUMBER = 1;
        public static final int UINT32_REQ_NICK_FIELD_NUMBER = 2;
        public static final int UINT32_REQ_GENDER_FIELD_NUMBER = 3;
        public static final int UINT32_REQ_BIRTHDAY_FIELD_NUMBER = 4;
        public static final int UINT32_REQ_REMARK_FIELD_NUMBER = 5;
        public static final int UINT32_REQ_MASK_GSM_FIELD_NUMBER = 6;
        public static final int UINT32_REQ_IS_CALL_FREE_FIELD_NUMBER = 7;
        public static final int UINT32_REQ_NETSTATUS_FIELD_NUMBER = 8;
        public static final int UINT32_REQ_BIND_QQ_NETSTATUS_FIELD_NUMBER = 9;
        public static final int UINT32_REQ_CONTACT_QQ_NETSTATUS_FIELD_NUMBER = 10;
        public static final int UINT32_REQ_PSTN_FIELD_NUMBER = 11;
        public static final int UINT32_REQ_PROFILE_CARD_TYPE_FIELD_NUMBER = 12;
        public static final int UINT32_REQ_IS_EVER_PSTN_FIELD_NUMBER = 13;
        public static final int UINT32_REQ_VIP_ALL_FREE_TIME_FIELD_NUMBER = 14;
        public static final int UINT32_REQ_VIP_LEFT_FREE_TIME_FIELD_NUMBER = 15;
        public static final int UINT32_REQ_NORMAL_ALL_FREE_TIME_FIELD_NUMBER = 16;
        public static final int UINT32_REQ_NORMAL_LEFT_FREE_TIME_FIELD_NUMBER = 17;
        public static final int UINT32_REQ_USED_FREE_TIME_FIELD_NUMBER = 18;
        public static final int UINT32_REQ_IF_POP_UP_FIELD_NUMBER = 19;
        public static final int UINT32_REQ_IDENTITY_FIELD_NUMBER = 20;
        public static final int UINT32_REQ_NORMAL_MULTI_ACCOUNT_FIELD_NUMBER = 21;
        public static final int UINT32_REQ_DURATION_CARD_OVERDUE_FIELD_NUMBER = 22;
        public static final int UINT32_REQ_DOUBLE_PAY_ACCOUNT_FIELD_NUMBER = 23;
        public static final int UINT32_REQ_CONTACT_QQ_FIELD_NUMBER = 24;
        public static final int UINT32_REQ_QQ_FIELD_NUMBER = 25;
        public static final int UINT32_REQ_GSM_FIELD_NUMBER = 26;
        public static final int UINT32_REQ_NEW_GSM_FIELD_NUMBER = 27;
        public static final int UINT32_REQ_QQ_AUTO_REMARK_FIELD_NUMBER = 28;

        /**
         * A repeated uint64 under tag 8 (field 1, wire type 0), so each uin is written as its own
         * tagged varint and the list starts empty. The 0L in the field map is the element default.
         */
        public final PBRepeatField<Long> rpt_uint64_uins = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);
        public final PBUInt32Field uint32_req_nick = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_gender = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_birthday = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_remark = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_mask_gsm = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_is_call_free = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_netstatus = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_bind_qq_netstatus = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_contact_qq_netstatus = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_pstn = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_profile_card_type = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_is_ever_pstn = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_vip_all_free_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_vip_left_free_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_normal_all_free_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_normal_left_free_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_used_free_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_if_pop_up = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_identity = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_normal_multi_account = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_duration_card_overdue = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_double_pay_account = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_contact_qq = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_qq = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_gsm = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_new_gsm = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_qq_auto_remark = MicroField.initUInt32(0);

        /**
         * Each array has twenty-eight entries, with tags running from 8 to 224 in steps of 8.
         * Every field here is therefore a varint (low three bits 0), and field n has tag n << 3.
         * From field 16 (tag 128) on, the key needs two varint bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64, 72, 80, 88, 96, 104, 112, 120, 128, 136, 144, 152, 160, 168, 176, 184, 192, 200, 208, 216, 224},
                new String[]{"rpt_uint64_uins", "uint32_req_nick", "uint32_req_gender", "uint32_req_birthday", "uint32_req_remark", "uint32_req_mask_gsm", "uint32_req_is_call_free", "uint32_req_netstatus", "uint32_req_bind_qq_netstatus", "uint32_req_contact_qq_netstatus", "uint32_req_pstn", "uint32_req_profile_card_type", "uint32_req_is_ever_pstn", "uint32_req_vip_all_free_time", "uint32_req_vip_left_free_time", "uint32_req_normal_all_free_time", "uint32_req_normal_left_free_time", "uint32_req_used_free_time", "uint32_req_if_pop_up", "uint32_req_identity", "uint32_req_normal_multi_account", "uint32_req_duration_card_overdue", "uint32_req_double_pay_account", "uint32_req_contact_qq", "uint32_req_qq", "uint32_req_gsm", "uint32_req_new_gsm", "uint32_req_qq_auto_remark"},
                new Object[]{0L, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, GetQCallUinReq.class);
    }

    /**
     * A smaller counterpart of GetQCallUinReq: a uin list plus seven uint32 fields whose names
     * correspond to GetQQUinRsp fields, such as uint32_req_qcall_id and uint64_qcall_id.
     */
    public static final class GetQQUinReq extends MessageMicro<GetQQUinReq> {
        public static final int RPT_UINT64_UINS_FIELD_NUMBER = 1;
        public static final int UINT32_REQ_NICK_FIELD_NUMBER = 2;
        public static final int UINT32_REQ_GENDER_FIELD_NUMBER = 3;
        public static final int UINT32_REQ_BIRTHDAY_FIELD_NUMBER = 4;
        public static final int UINT32_REQ_REMARK_FIELD_NUMBER = 5;
        public static final int UINT32_REQ_NETSTATUS_FIELD_NUMBER = 6;
        public static final int UINT32_REQ_QCALL_ID_FIELD_NUMBER = 7;
        public static final int UINT32_REQ_AUTO_REMARK_FIELD_NUMBER = 8;

        /**
         * Same layout as the uin list in GetQCallUinReq: a repeated uint64 under tag 8, with each
         * uin written as its own tagged varint.
         */
        public final PBRepeatField<Long> rpt_uint64_uins = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);
        public final PBUInt32Field uint32_req_nick = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_gender = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_birthday = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_remark = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_netstatus = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_qcall_id = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_auto_remark = MicroField.initUInt32(0);

        /**
         * Tags 8 to 64 in steps of 8 are fields 1 to 8, all varints, and only the first is
         * repeated.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64},
                new String[]{"rpt_uint64_uins", "uint32_req_nick", "uint32_req_gender", "uint32_req_birthday", "uint32_req_remark", "uint32_req_netstatus", "uint32_req_qcall_id", "uint32_req_auto_remark"},
                new Object[]{0L, 0, 0, 0, 0, 0, 0, 0}, GetQQUinReq.class);
    }

    /**
     * Phone numbers go in as raw bytes, followed by two uint32 fields.
     */
    public static final class GetPhoneReq extends MessageMicro<GetPhoneReq> {
        public static final int RPT_BYTES_PHONES_FIELD_NUMBER = 1;
        public static final int UINT32_REQ_CONTACT_QQ_FIELD_NUMBER = 2;
        public static final int UINT32_REQ_QQ_STATUS_FIELD_NUMBER = 3;

        /**
         * A repeated bytes field that starts empty, with one length-delimited entry per number
         * under tag 10. ByteStringMicro.EMPTY in the field map is the element default.
         */
        public final PBRepeatField<ByteStringMicro> rpt_bytes_phones = MicroField.initRepeat(PBBytesField.DEFAULT_INSTANCE);
        public final PBUInt32Field uint32_req_contact_qq = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_qq_status = MicroField.initUInt32(0);

        /**
         * Only the first tag ends in 2 (10 = 1 << 3 | 2). Tags 16 and 24 are varints for fields 2
         * and 3.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24},
                new String[]{"rpt_bytes_phones", "uint32_req_contact_qq", "uint32_req_qq_status"},
                new Object[]{ByteStringMicro.EMPTY, 0, 0}, GetPhoneReq.class);
    }

    /**
     * Field 1 is a repeated uint64 list (tag 8, varint). Fields 2 to 4 are repeated result
     * messages, each entry written as its own length-delimited record under tags 18, 26 and 34.
     */
    public static final class RspBody extends MessageMicro<RspBody> {
        public static final int RPT_UINT64_NOT_EXIST_QCALL_UINS_FIELD_NUMBER = 1;
        public static final int RPT_MSG_GET_QCALL_UIN_RSPS_FIELD_NUMBER = 2;
        public static final int RPT_MSG_GET_QQ_UIN_RSPS_FIELD_NUMBER = 3;
        public static final int RPT_MSG_GET_PHONE_RSPS_FIELD_NUMBER = 4;

        public final PBRepeatField<Long> rpt_uint64_not_exist_qcall_uins = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);
        /**
         * Each result type has its own list, and all three start empty.
         */
        public final PBRepeatMessageField<GetQCallUinRsp> rpt_msg_get_qcall_uin_rsps = MicroField.initRepeatMessage(GetQCallUinRsp.class);
        public final PBRepeatMessageField<GetQQUinRsp> rpt_msg_get_qq_uin_rsps = MicroField.initRepeatMessage(GetQQUinRsp.class);
        public final PBRepeatMessageField<GetPhoneRsp> rpt_msg_get_phone_rsps = MicroField.initRepeatMessage(GetPhoneRsp.class);

        /**
         * 0L is the element default of the uint64 list, and the three message lists take null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34},
                new String[]{"rpt_uint64_not_exist_qcall_uins", "rpt_msg_get_qcall_uin_rsps", "rpt_msg_get_qq_uin_rsps", "rpt_msg_get_phone_rsps"},
                new Object[]{0L, null, null, null}, RspBody.class);
    }

    /**
     * Carries per-uin results. Numeric attributes are uint32 or uint64 varints; nick, remark, gsm,
     * new gsm and auto remark are raw bytes; fields 26 and 27 hold two AccountInfo sub-messages.
     */
    public static final class GetQCallUinRsp extends MessageMicro<GetQCallUinRsp> {
        public static final int UINT64_UIN_FIELD_NUMBER = 1;
        public static final int BYTES_NICK_FIELD_NUMBER = 2;
        public static final int UINT32_GENDER_FIELD_NUMBER = 3;
        public static final int UINT32_BIRTHDAY_FIELD_NUMBER = 4;
        public static final int BYTES_REMARK_FIELD_NUMBER = 5;
        public static final int UINT32_NETSTATUS_FIELD_NUMBER = 6;
        public static final int UINT32_QQ_FIELD_NUMBER = 7;
        public static final int BYTES_GSM_FIELD_NUMBER = 8;
        public static final int BYTES_NEW_GSM_FIELD_NUMBER = 9;
        public static final int UINT32_MASK_GSM_FIELD_NUMBER = 10;
        public static final int UINT32_IS_CALL_FREE_FIELD_NUMBER = 11;
        public static final int UINT32_PSTN_FIELD_NUMBER = 12;
        public static final int BYTES_QQ_AUTO_REMARK_FIELD_NUMBER = 13;
        public static final int UINT64_CONTACT_QQ_FIELD_NUMBER = 14;
        public static final int UINT32_IS_EVER_PSTN_FIELD_NUMBER = 15;
        public static final int UINT32_VIP_ALL_FREE_TIME_FIELD_NUMBER = 16;
        public static final int UINT32_PROFILE_CARD_TYPE_FIELD_NUMBER = 17;
        public static final int UINT32_BIND_QQ_NETSTATUS_FIELD_NUMBER = 18;
        public static final int UINT32_CONTACT_QQ_NETSTATUS_FIELD_NUMBER = 19;
        public static final int UINT32_VIP_LEFT_FREE_TIME_FIELD_NUMBER = 20;
        public static final int UINT32_NORMAL_ALL_FREE_TIME_FIELD_NUMBER = 21;
        public static final int UINT32_NORMAL_LEFT_FREE_TIME_FIELD_NUMBER = 22;
        public static final int UINT32_USED_FREE_TIME_FIELD_NUMBER = 23;
        public static final int UINT32_IDENTITY_FIELD_NUMBER = 24;
        public static final int UINT32_IF_POP_UP_FIELD_NUMBER = 25;
        public static final int MSG_NORMAL_MULTI_ACCOUNT_FIELD_NUMBER = 26;
        public static final int MSG_DOUBLE_PAY_ACCOUNT_FIELD_NUMBER = 27;
        public static final int UINT64_DURATION_CARD_OVERDUE_FIELD_NUMBER = 28;

        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
        public final PBBytesField bytes_nick = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_gender = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_birthday = MicroField.initUInt32(0);
        public final PBBytesField bytes_remark = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_netstatus = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_qq = MicroField.initUInt32(0);
        public final PBBytesField bytes_gsm = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_new_gsm = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_mask_gsm = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_is_call_free = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_pstn = MicroField.initUInt32(0);
        /**
         * bytes_qq_auto_remark is the only byte field after field 9, and its tag is 106 = 13 << 3
         * | 2.
         */
        public final PBBytesField bytes_qq_auto_remark = MicroField.initBytes(ByteStringMicro.EMPTY);
        /**
         * One of three uint64 fields here, along with uint64_uin and uint64_duration_card_overdue.
         * The other numeric fields are uint32.
         */
        public final PBUInt64Field uint64_contact_qq = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_is_ever_pstn = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_vip_all_free_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_profile_card_type = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_bind_qq_netstatus = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_contact_qq_netstatus = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_vip_left_free_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_normal_all_free_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_normal_left_free_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_used_free_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_identity = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_if_pop_up = MicroField.initUInt32(0);
        /**
         * Both AccountInfo fields are non-final and start as empty instances, and their field-map
         * defaults are null.
         */
        public AccountInfo msg_normal_multi_account = new AccountInfo();
        public AccountInfo msg_double_pay_account = new AccountInfo();
        /**
         * The last field, field 28, is a uint64 varint under tag 224 with a default of 0L.
         */
        public final PBUInt64Field uint64_duration_card_overdue = MicroField.initUInt64(0L);

        /**
         * Wire types follow the Java types. The tags whose low bits are 2 (18, 42, 66, 74, 106,
         * 210 and 218) belong to the five byte fields and the two AccountInfo messages; all other
         * tags end in 0 and are varints. For example, 210 = 26 << 3 | 2 is
         * msg_normal_multi_account.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 42, 48, 56, 66, 74, 80, 88, 96, 106, 112, 120, 128, 136, 144, 152, 160, 168, 176, 184, 192, 200, 210, 218, 224},
                new String[]{"uint64_uin", "bytes_nick", "uint32_gender", "uint32_birthday", "bytes_remark", "uint32_netstatus", "uint32_qq", "bytes_gsm", "bytes_new_gsm", "uint32_mask_gsm", "uint32_is_call_free", "uint32_pstn", "bytes_qq_auto_remark", "uint64_contact_qq", "uint32_is_ever_pstn", "uint32_vip_all_free_time", "uint32_profile_card_type", "uint32_bind_qq_netstatus", "uint32_contact_qq_netstatus", "uint32_vip_left_free_time", "uint32_normal_all_free_time", "uint32_normal_left_free_time", "uint32_used_free_time", "uint32_identity", "uint32_if_pop_up", "msg_normal_multi_account", "msg_double_pay_account", "uint64_duration_card_overdue"},
                new Object[]{0L, ByteStringMicro.EMPTY, 0, 0, ByteStringMicro.EMPTY, 0, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, 0, 0, ByteStringMicro.EMPTY, 0L, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0L}, GetQCallUinRsp.class);
    }

    /**
     * Four varint fields under tags 8, 16, 24 and 32, all defaulting to zero. Only uint64_overdue
     * is 64-bit. GetQCallUinRsp nests this type twice.
     */
    public static final class AccountInfo extends MessageMicro<AccountInfo> {
        public static final int UINT32_VALUE_FIELD_NUMBER = 1;
        public static final int UINT32_BALANCE_FIELD_NUMBER = 2;
        public static final int UINT64_OVERDUE_FIELD_NUMBER = 3;
        public static final int UINT32_STATUS_FIELD_NUMBER = 4;

        public final PBUInt32Field uint32_value = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_balance = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_overdue = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_status = MicroField.initUInt32(0);

        /**
         * The positions match across the arrays: uint64_overdue is the third entry in each, so its
         * default is 0L while the others are 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32},
                new String[]{"uint32_value", "uint32_balance", "uint64_overdue", "uint32_status"},
                new Object[]{0, 0, 0L, 0}, AccountInfo.class);
    }

    /**
     * Holds two uint64 ids (tags 8 and 16), three byte fields and three uint32 fields.
     */
    public static final class GetQQUinRsp extends MessageMicro<GetQQUinRsp> {
        public static final int UINT64_UIN_FIELD_NUMBER = 1;
        public static final int UINT64_QCALL_ID_FIELD_NUMBER = 2;
        public static final int BYTES_NICK_FIELD_NUMBER = 3;
        public static final int BYTES_REMARK_FIELD_NUMBER = 4;
        public static final int BYTES_AUTO_REMARK_FIELD_NUMBER = 5;
        public static final int UINT32_GENDER_FIELD_NUMBER = 6;
        public static final int UINT32_BIRTHDAY_FIELD_NUMBER = 7;
        public static final int UINT32_NETSTATUS_FIELD_NUMBER = 8;

        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
        public final PBUInt64Field uint64_qcall_id = MicroField.initUInt64(0L);
        public final PBBytesField bytes_nick = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_remark = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_auto_remark = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_gender = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_birthday = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_netstatus = MicroField.initUInt32(0);

        /**
         * Tags 26, 34 and 42 end in 2 and carry the byte fields. Tags 48, 56 and 64 are fields 6
         * to 8 as varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 42, 48, 56, 64},
                new String[]{"uint64_uin", "uint64_qcall_id", "bytes_nick", "bytes_remark", "bytes_auto_remark", "uint32_gender", "uint32_birthday", "uint32_netstatus"},
                new Object[]{0L, 0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, 0, 0}, GetQQUinRsp.class);
    }

    /**
     * Holds the phone as bytes under tag 10, then a uint64 (tag 16) and a uint32 (tag 24), both
     * varints.
     */
    public static final class GetPhoneRsp extends MessageMicro<GetPhoneRsp> {
        public static final int BYTES_PHONE_FIELD_NUMBER = 1;
        public static final int UINT64_CONTACT_QQ_FIELD_NUMBER = 2;
        public static final int UINT32_QQ_STATUS_FIELD_NUMBER = 3;

        public final PBBytesField bytes_phone = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field uint64_contact_qq = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_qq_status = MicroField.initUInt32(0);

        /**
         * bytes_phone defaults to ByteStringMicro.EMPTY, and the two numeric fields default to 0L
         * and 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24},
                new String[]{"bytes_phone", "uint64_contact_qq", "uint32_qq_status"},
                new Object[]{ByteStringMicro.EMPTY, 0L, 0}, GetPhoneRsp.class);
    }

    /**
     * Carried inside ReqBody: a uint64 uin, a uint32 type, the bytes_sig payload and uint32_appid.
     * Fields 1, 2 and 4 are varints, and field 3 is length-delimited under tag 26.
     */
    public static final class QQLoginSig extends MessageMicro<QQLoginSig> {
        public static final int UINT64_UIN_FIELD_NUMBER = 1;
        public static final int UINT32_TYPE_FIELD_NUMBER = 2;
        public static final int BYTES_SIG_FIELD_NUMBER = 3;
        public static final int UINT32_APPID_FIELD_NUMBER = 4;

        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_type = MicroField.initUInt32(0);
        /**
         * Holds the signature as an opaque ByteStringMicro. Nothing in this class reads or checks
         * its content.
         */
        public final PBBytesField bytes_sig = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_appid = MicroField.initUInt32(0);

        /**
         * The defaults 0L, 0, ByteStringMicro.EMPTY and 0 match the four field types in
         * declaration order.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32},
                new String[]{"uint64_uin", "uint32_type", "bytes_sig", "uint32_appid"},
                new Object[]{0L, 0, ByteStringMicro.EMPTY, 0}, QQLoginSig.class);
    }
}
