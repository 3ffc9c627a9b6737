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

    public static final class ReqBody extends MessageMicro<ReqBody> {
        public static final int RPT_MSG_GET_QCALL_UIN_REQ_FIELD_NUMBER = 1;
        public static final int RPT_MSG_GET_QQ_UIN_REQ_FIELD_NUMBER = 2;
        public static final int MSG_QQ_LOGIN_SIG_FIELD_NUMBER = 3;
        public static final int MSG_GET_PHONE_REQ_FIELD_NUMBER = 4;

        public GetQCallUinReq rpt_msg_get_qcall_uin_req = new GetQCallUinReq();
        public GetQQUinReq rpt_msg_get_qq_uin_req = new GetQQUinReq();
        public QQLoginSig msg_qq_login_sig = new QQLoginSig();
        public GetPhoneReq msg_get_phone_req = new GetPhoneReq();

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34},
                new String[]{"rpt_msg_get_qcall_uin_req", "rpt_msg_get_qq_uin_req", "msg_qq_login_sig", "msg_get_phone_req"},
                new Object[]{null, null, null, null}, ReqBody.class);
    }

    public static final class GetQCallUinReq extends MessageMicro<GetQCallUinReq> {
        public static final int RPT_UINT64_UINS_FIELD_NUMBER = 1;

        public final PBRepeatField<Long> rpt_uint64_uins = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                new String[]{"rpt_uint64_uins"},
                new Object[]{0L}, GetQCallUinReq.class);
    }

    public static final class GetQQUinReq extends MessageMicro<GetQQUinReq> {
        public static final int RPT_UINT64_UINS_FIELD_NUMBER = 1;
        public static final int UINT32_REQ_NICK_FIELD_NUMBER = 2;
        public static final int UINT32_REQ_GENDER_FIELD_NUMBER = 3;
        public static final int UINT32_REQ_BIRTHDAY_FIELD_NUMBER = 4;
        public static final int UINT32_REQ_REMARK_FIELD_NUMBER = 5;
        public static final int UINT32_REQ_NETSTATUS_FIELD_NUMBER = 6;
        public static final int UINT32_REQ_QCALL_ID_FIELD_NUMBER = 7;
        public static final int UINT32_REQ_AUTO_REMARK_FIELD_NUMBER = 8;

        public final PBRepeatField<Long> rpt_uint64_uins = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);
        public final PBUInt32Field uint32_req_nick = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_gender = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_birthday = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_remark = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_netstatus = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_qcall_id = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_auto_remark = MicroField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64},
                new String[]{"rpt_uint64_uins", "uint32_req_nick", "uint32_req_gender", "uint32_req_birthday", "uint32_req_remark", "uint32_req_netstatus", "uint32_req_qcall_id", "uint32_req_auto_remark"},
                new Object[]{0L, 0, 0, 0, 0, 0, 0, 0}, GetQQUinReq.class);
    }

    public static final class GetPhoneReq extends MessageMicro<GetPhoneReq> {
        public static final int RPT_BYTES_PHONES_FIELD_NUMBER = 1;
        public static final int UINT32_REQ_CONTACT_QQ_FIELD_NUMBER = 2;
        public static final int UINT32_REQ_QQ_STATUS_FIELD_NUMBER = 3;

        public final PBRepeatField<ByteStringMicro> rpt_bytes_phones = MicroField.initRepeat(PBBytesField.DEFAULT_INSTANCE);
        public final PBUInt32Field uint32_req_contact_qq = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_qq_status = MicroField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24},
                new String[]{"rpt_bytes_phones", "uint32_req_contact_qq", "uint32_req_qq_status"},
                new Object[]{ByteStringMicro.EMPTY, 0, 0}, GetPhoneReq.class);
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        public static final int RPT_UINT64_NOT_EXIST_QCALL_UINS_FIELD_NUMBER = 1;
        public static final int RPT_MSG_GET_QCALL_UIN_RSPS_FIELD_NUMBER = 2;
        public static final int RPT_MSG_GET_QQ_UIN_RSPS_FIELD_NUMBER = 3;
        public static final int RPT_MSG_GET_PHONE_RSPS_FIELD_NUMBER = 4;

        public final PBRepeatField<Long> rpt_uint64_not_exist_qcall_uins = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);
        public final PBRepeatMessageField<GetQCallUinRsp> rpt_msg_get_qcall_uin_rsps = MicroField.initRepeatMessage(GetQCallUinRsp.class);
        public final PBRepeatMessageField<GetQQUinRsp> rpt_msg_get_qq_uin_rsps = MicroField.initRepeatMessage(GetQQUinRsp.class);
        public final PBRepeatMessageField<GetPhoneRsp> rpt_msg_get_phone_rsps = MicroField.initRepeatMessage(GetPhoneRsp.class);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34},
                new String[]{"rpt_uint64_not_exist_qcall_uins", "rpt_msg_get_qcall_uin_rsps", "rpt_msg_get_qq_uin_rsps", "rpt_msg_get_phone_rsps"},
                new Object[]{0L, null, null, null}, RspBody.class);
    }

    public static final class GetQCallUinRsp extends MessageMicro<GetQCallUinRsp> {
        public static final int UINT64_UIN_FIELD_NUMBER = 1;

        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                new String[]{"uint64_uin"},
                new Object[]{0L}, GetQCallUinRsp.class);
    }

    public static final class AccountInfo extends MessageMicro<AccountInfo> {
        public static final int UINT32_VALUE_FIELD_NUMBER = 1;
        public static final int UINT32_BALANCE_FIELD_NUMBER = 2;
        public static final int UINT64_OVERDUE_FIELD_NUMBER = 3;
        public static final int UINT32_STATUS_FIELD_NUMBER = 4;

        public final PBUInt32Field uint32_value = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_balance = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_overdue = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_status = MicroField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32},
                new String[]{"uint32_value", "uint32_balance", "uint64_overdue", "uint32_status"},
                new Object[]{0, 0, 0L, 0}, AccountInfo.class);
    }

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

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 42, 48, 56, 64},
                new String[]{"uint64_uin", "uint64_qcall_id", "bytes_nick", "bytes_remark", "bytes_auto_remark", "uint32_gender", "uint32_birthday", "uint32_netstatus"},
                new Object[]{0L, 0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, 0, 0}, GetQQUinRsp.class);
    }

    public static final class GetPhoneRsp extends MessageMicro<GetPhoneRsp> {
        public static final int BYTES_PHONE_FIELD_NUMBER = 1;
        public static final int UINT64_CONTACT_QQ_FIELD_NUMBER = 2;
        public static final int UINT32_QQ_STATUS_FIELD_NUMBER = 3;

        public final PBBytesField bytes_phone = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field uint64_contact_qq = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_qq_status = MicroField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24},
                new String[]{"bytes_phone", "uint64_contact_qq", "uint32_qq_status"},
                new Object[]{ByteStringMicro.EMPTY, 0L, 0}, GetPhoneRsp.class);
    }

    public static final class QQLoginSig extends MessageMicro<QQLoginSig> {
        public static final int UINT64_UIN_FIELD_NUMBER = 1;
        public static final int UINT32_TYPE_FIELD_NUMBER = 2;
        public static final int BYTES_SIG_FIELD_NUMBER = 3;
        public static final int UINT32_APPID_FIELD_NUMBER = 4;

        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_type = MicroField.initUInt32(0);
        public final PBBytesField bytes_sig = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_appid = MicroField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32},
                new String[]{"uint64_uin", "uint32_type", "bytes_sig", "uint32_appid"},
                new Object[]{0L, 0, ByteStringMicro.EMPTY, 0}, QQLoginSig.class);
    }
}
