/*
 * Declares the nested protobuf message shapes for a set of phone-call commands, built on the micro
 * protobuf runtime imported above, with no methods of its own. ReqBody and RspBody are the outer
 * envelopes: each starts with a VoipHead and then holds one nested body slot per command, and
 * those bodies reuse TelInfo, SpeedTestInfo and CmdPhoneSpeedTestRsp.IPSpeedSvrInfo as building
 * blocks. Every class keeps a static __fieldMap__ built from three position-matched arrays: wire
 * tags, field names and defaults. The names must match the public fields, and each tag must equal
 * (field number << 3) | wire type, or the runtime will map bytes to the wrong field.
 */
package tencent.im.cs.longconn.voip;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.IntField;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBFixed32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class hd_video_voip {
    /**
     * The private constructor keeps the outer class from being instantiated, so it acts only as a
     * namespace for the nested message classes.
     */
    private hd_video_voip() {}

    /**
     * Request envelope with ten nested-message slots, numbered 1 to 10. The command slots are
     * numbered differently from RspBody, so the speed-test request sits at 2 here but its response
     * sits at 5 there. Keep the two envelopes' numbers separate when adding a command.
     */
    public static final class ReqBody extends MessageMicro<ReqBody> {
        public static final int MSG_VOIP_HEAD_FIELD_NUMBER = 1;
        public static final int MSG_PHONE_SPEED_TEST_REQ_BODY_FIELD_NUMBER = 2;
        public static final int MSG_PHONE_BIND_REQ_BODY_FIELD_NUMBER = 3;
        public static final int MSG_BM_FIELD_NUMBER = 4;
        public static final int MSG_PHONE_CANCEL_CALLBACK_REQ_BODY_FIELD_NUMBER = 5;
        public static final int MSG_PHONE_MULTI_CHAT_CREATE_REQ_BODY_FIELD_NUMBER = 6;
        public static final int MSG_PHONE_MULTI_CHAT_INVITE_REQ_BODY_FIELD_NUMBER = 7;
        public static final int MSG_PHONE_MULTI_CHAT_QUERY_REQ_BODY_FIELD_NUMBER = 8;
        public static final int MSG_PHONE_MULTI_CHAT_KICK_REQ_BODY_FIELD_NUMBER = 9;
        public static final int MSG_PHONE_MULTI_CHAT_CANCEL_REQ_BODY_FIELD_NUMBER = 10;

        /**
         * Nested message fields are plain, non-final references created eagerly, so they start
         * non-null and callers can fill them in place. A whole instance can also be swapped in,
         * which final scalar wrappers such as PBUInt32Field do not allow.
         */
        public VoipHead msg_voip_head = new VoipHead();
        public CmdPhoneSpeedTestReq msg_phone_speed_test_req_body = new CmdPhoneSpeedTestReq();
        public CmdPhoneBindReqBody msg_phone_bind_req_body = new CmdPhoneBindReqBody();
        /**
         * Slot 4 holds a BalanceAccount; its tag in the map below is 34 = (4 << 3) | 2.
         */
        public BalanceAccount msg_bm = new BalanceAccount();
        public CmdPhoneCancelCallBackReqBody msg_phone_cancel_callback_req_body = new CmdPhoneCancelCallBackReqBody();
        public CmdPhoneMultiChatCreateReqBody msg_phone_multi_chat_create_req_body = new CmdPhoneMultiChatCreateReqBody();
        public CmdPhoneMultiChatInviteReqBody msg_phone_multi_chat_invite_req_body = new CmdPhoneMultiChatInviteReqBody();
        public CmdPhoneMultiChatQueryReqBody msg_phone_multi_chat_query_req_body = new CmdPhoneMultiChatQueryReqBody();
        public CmdPhoneMultiChatKickReqBody msg_phone_multi_chat_kick_req_body = new CmdPhoneMultiChatKickReqBody();
        public CmdPhoneMultiChatCancelReqBody msg_phone_multi_chat_cancel_req_body = new CmdPhoneMultiChatCancelReqBody();

        /**
         * Every tag here has wire type 2 (length-delimited) because all ten fields are nested
         * messages. For example, 10 = (1 << 3) | 2 for msg_voip_head and 82 = (10 << 3) | 2 for
         * the last slot. Nested messages have no scalar default, so each entry in the defaults
         * array is null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 50, 58, 66, 74, 82},
                new String[]{"msg_voip_head", "msg_phone_speed_test_req_body", "msg_phone_bind_req_body", "msg_bm", "msg_phone_cancel_callback_req_body", "msg_phone_multi_chat_create_req_body", "msg_phone_multi_chat_invite_req_body", "msg_phone_multi_chat_query_req_body", "msg_phone_multi_chat_kick_req_body", "msg_phone_multi_chat_cancel_req_body"},
                new Object[]{null, null, null, null, null, null, null, null, null, null}, ReqBody.class);
    }

    /**
     * Response envelope, mirroring ReqBody with VoipHead at 1, but slot 2 holds a CmdFailedRspBody
     * instead of a command body. As a result, the bind body keeps number 3, while cancel-callback
     * moves from 5 in the request to 4 here.
     */
    public static final class RspBody extends MessageMicro<RspBody> {
        public static final int MSG_VOIP_HEAD_FIELD_NUMBER = 1;
        public static final int MSG_FAILED_BODY_FIELD_NUMBER = 2;
        public static final int MSG_PHONE_BIND_RSP_BODY_FIELD_NUMBER = 3;
        public static final int MSG_PHONE_CANCEL_CALLBACK_RSP_BODY_FIELD_NUMBER = 4;
        public static final int MSG_PHONE_SPEED_TEST_RSP_BODY_FIELD_NUMBER = 5;
        public static final int MSG_PHONE_MULTI_CHAT_CREATE_RSP_BODY_FIELD_NUMBER = 6;
        public static final int MSG_PHONE_MULTI_CHAT_INVITE_RSP_BODY_FIELD_NUMBER = 7;
        public static final int MSG_PHONE_MULTI_CHAT_QUERY_RSP_BODY_FIELD_NUMBER = 8;
        public static final int MSG_PHONE_MULTI_CHAT_KICK_RSP_BODY_FIELD_NUMBER = 9;
        public static final int MSG_PHONE_MULTI_CHAT_CANCEL_RSP_BODY_FIELD_NUMBER = 10;

        public VoipHead msg_voip_head = new VoipHead();
        /**
         * Failure details arrive in their own slot, separate from the uint32_error_no kept in
         * VoipHead, so a reader may need to check both.
         */
        public CmdFailedRspBody msg_failed_body = new CmdFailedRspBody();
        public CmdPhoneBindRspBody msg_phone_bind_rsp_body = new CmdPhoneBindRspBody();
        public CmdPhoneCancelCallBackRspBody msg_phone_cancel_callback_rsp_body = new CmdPhoneCancelCallBackRspBody();
        public CmdPhoneSpeedTestRsp msg_phone_speed_test_rsp_body = new CmdPhoneSpeedTestRsp();
        public CmdPhoneMultiChatCreateRspBody msg_phone_multi_chat_create_rsp_body = new CmdPhoneMultiChatCreateRspBody();
        public CmdPhoneMultiChatInviteRspBody msg_phone_multi_chat_invite_rsp_body = new CmdPhoneMultiChatInviteRspBody();
        public CmdPhoneMultiChatQueryRspBody msg_phone_multi_chat_query_rsp_body = new CmdPhoneMultiChatQueryRspBody();
        public CmdPhoneMultiChatKickRspBody msg_phone_multi_chat_kick_rsp_body = new CmdPhoneMultiChatKickRspBody();
        public CmdPhoneMultiChatCancelRspBody msg_phone_multi_chat_cancel_rsp_body = new CmdPhoneMultiChatCancelRspBody();

        /**
         * The tags are the same ten length-delimited values as in ReqBody, 10 through 82 in steps
         * of 8. The names, however, follow this class's own slot order, so copying the names array
         * from ReqBody would swap bodies on the wire.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 50, 58, 66, 74, 82},
                new String[]{"msg_voip_head", "msg_failed_body", "msg_phone_bind_rsp_body", "msg_phone_cancel_callback_rsp_body", "msg_phone_speed_test_rsp_body", "msg_phone_multi_chat_create_rsp_body", "msg_phone_multi_chat_invite_rsp_body", "msg_phone_multi_chat_query_rsp_body", "msg_phone_multi_chat_kick_rsp_body", "msg_phone_multi_chat_cancel_rsp_body"},
                new Object[]{null, null, null, null, null, null, null, null, null, null}, RspBody.class);
    }

    /**
     * Two-field failure body: a varint code at field 1 and a raw byte payload at field 2.
     */
    public static final class CmdFailedRspBody extends MessageMicro<CmdFailedRspBody> {
        public static final int UINT32_ERROR_CODE_FIELD_NUMBER = 1;
        public static final int BYTES_ERROR_INFO_FIELD_NUMBER = 2;

        /**
         * Unsigned 32-bit values are held in a Java int, so a value above 2147483647 reads back as
         * negative and needs masking with 0xFFFFFFFFL to compare numerically.
         */
        public final PBUInt32Field uint32_error_code = MicroField.initUInt32(0);
        public final PBBytesField bytes_error_info = MicroField.initBytes(ByteStringMicro.EMPTY);

        /**
         * Tag 8 = (1 << 3) | 0 is a varint and 18 = (2 << 3) | 2 is length-delimited. The
         * defaults, 0 and ByteStringMicro.EMPTY, are matched by position to those two fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18},
                new String[]{"uint32_error_code", "bytes_error_info"},
                new Object[]{0, ByteStringMicro.EMPTY}, CmdFailedRspBody.class);
    }

    /**
     * Bind response holding both a numeric call id at field 2 and a byte-string call id at field
     * 3. These are independent fields, and setting one does not fill the other.
     */
    public static final class CmdPhoneBindRspBody extends MessageMicro<CmdPhoneBindRspBody> {
        public static final int UINT32_CALL_TYPE_FIELD_NUMBER = 1;
        public static final int UINT64_CALL_ID_FIELD_NUMBER = 2;
        public static final int BYTES_CALL_ID_FIELD_NUMBER = 3;
        public static final int BYTES_CALL_PROMPT_FIELD_NUMBER = 4;
        public static final int BYTES_CALL_PHONE_FIELD_NUMBER = 5;
        public static final int UINT32_ABILITY_FIELD_NUMBER = 6;
        public static final int UINT32_CALL_PHONE_TYPE_FIELD_NUMBER = 7;
        public static final int UINT32_CB_LINE_COUNT_FIELD_NUMBER = 8;

        public final PBUInt32Field uint32_call_type = MicroField.initUInt32(0);
        /**
         * A uint64 is stored in a Java long, so ids at or above 2^63 appear negative; use
         * Long.toUnsignedString when printing them.
         */
        public final PBUInt64Field uint64_call_id = MicroField.initUInt64(0L);
        public final PBBytesField bytes_call_id = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_call_prompt = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_call_phone = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_ability = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_call_phone_type = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_cb_line_count = MicroField.initUInt32(0);

        /**
         * The tags mix wire types by field kind: 8 and 16 are varints (fields 1 and 2), 26, 34 and
         * 42 carry bytes (3 to 5), and 48, 56 and 64 are varints again (6 to 8). The defaults box
         * as Integer 0 for uint32, Long 0L for uint64 and EMPTY for bytes, which must agree with
         * each field's Java type.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 42, 48, 56, 64},
                new String[]{"uint32_call_type", "uint64_call_id", "bytes_call_id", "bytes_call_prompt", "bytes_call_phone", "uint32_ability", "uint32_call_phone_type", "uint32_cb_line_count"},
                new Object[]{0, 0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, 0, 0}, CmdPhoneBindRspBody.class);
    }

    /**
     * Single-field response that carries only a byte-string call id, at field 1.
     */
    public static final class CmdPhoneCancelCallBackRspBody extends MessageMicro<CmdPhoneCancelCallBackRspBody> {
        public static final int BYTES_CALL_ID_FIELD_NUMBER = 1;

        public final PBBytesField bytes_call_id = MicroField.initBytes(ByteStringMicro.EMPTY);

        /**
         * A one-entry map: tag 10 = (1 << 3) | 2 for the bytes field.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"bytes_call_id"},
                new Object[]{ByteStringMicro.EMPTY}, CmdPhoneCancelCallBackRspBody.class);
    }

    /**
     * Create response with one repeated TelInfo list at field 2, between the byte fields at 1, 3
     * and 4 and a varint at 5.
     */
    public static final class CmdPhoneMultiChatCreateRspBody extends MessageMicro<CmdPhoneMultiChatCreateRspBody> {
        public static final int BYTES_CONF_ID_FIELD_NUMBER = 1;
        public static final int MSG_UNSUPPORT_TEL_FIELD_NUMBER = 2;
        public static final int BYTES_CALL_PROMPT_FIELD_NUMBER = 3;
        public static final int BYTES_CALL_PHONE_FIELD_NUMBER = 4;
        public static final int UINT32_SLOT_TYPE_FIELD_NUMBER = 5;

        public final PBBytesField bytes_conf_id = MicroField.initBytes(ByteStringMicro.EMPTY);
        /**
         * A repeated message field is given the element class so the runtime has a concrete type
         * for each list entry. It starts empty rather than null.
         */
        public final PBRepeatMessageField<TelInfo> msg_unsupport_tel = MicroField.initRepeatMessage(TelInfo.class);
        public final PBBytesField bytes_call_prompt = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_call_phone = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_slot_type = MicroField.initUInt32(0);

        /**
         * The repeated list's tag, 18, is length-delimited like a single nested message, because
         * each list entry is written as its own tagged record. Tag 40 = (5 << 3) | 0 marks the
         * only varint. The repeated field has a null default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 40},
                new String[]{"bytes_conf_id", "msg_unsupport_tel", "bytes_call_prompt", "bytes_call_phone", "uint32_slot_type"},
                new Object[]{ByteStringMicro.EMPTY, null, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0}, CmdPhoneMultiChatCreateRspBody.class);
    }

    /**
     * Invite response carrying two TelInfo lists, at fields 2 and 3, after the byte id at field 1.
     * It has the same layout as CmdPhoneMultiChatKickRspBody, but the two are distinct Java types.
     */
    public static final class CmdPhoneMultiChatInviteRspBody extends MessageMicro<CmdPhoneMultiChatInviteRspBody> {
        public static final int BYTES_CONF_ID_FIELD_NUMBER = 1;
        public static final int MSG_FAIL_TEL_FIELD_NUMBER = 2;
        public static final int MSG_SUCCESS_TEL_FIELD_NUMBER = 3;

        public final PBBytesField bytes_conf_id = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatMessageField<TelInfo> msg_fail_tel = MicroField.initRepeatMessage(TelInfo.class);
        public final PBRepeatMessageField<TelInfo> msg_success_tel = MicroField.initRepeatMessage(TelInfo.class);

        /**
         * Tags 10, 18 and 26 are fields 1 to 3, all length-delimited. Both list defaults are null,
         * since repeated fields have no scalar default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26},
                new String[]{"bytes_conf_id", "msg_fail_tel", "msg_success_tel"},
                new Object[]{ByteStringMicro.EMPTY, null, null}, CmdPhoneMultiChatInviteRspBody.class);
    }

    /**
     * Query response pairing a byte id at field 1 with a single TelInfo list at field 2.
     */
    public static final class CmdPhoneMultiChatQueryRspBody extends MessageMicro<CmdPhoneMultiChatQueryRspBody> {
        public static final int BYTES_CONF_ID_FIELD_NUMBER = 1;
        public static final int MSG_CHATING_TEL_FIELD_NUMBER = 2;

        public final PBBytesField bytes_conf_id = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatMessageField<TelInfo> msg_chating_tel = MicroField.initRepeatMessage(TelInfo.class);

        /**
         * Tag 18 = (2 << 3) | 2 covers the repeated TelInfo list, with a null default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18},
                new String[]{"bytes_conf_id", "msg_chating_tel"},
                new Object[]{ByteStringMicro.EMPTY, null}, CmdPhoneMultiChatQueryRspBody.class);
    }

    /**
     * Kick response, identical on the wire to the invite response: a byte id followed by two
     * repeated TelInfo lists at fields 2 and 3.
     */
    public static final class CmdPhoneMultiChatKickRspBody extends MessageMicro<CmdPhoneMultiChatKickRspBody> {
        public static final int BYTES_CONF_ID_FIELD_NUMBER = 1;
        public static final int MSG_FAIL_TEL_FIELD_NUMBER = 2;
        public static final int MSG_SUCCESS_TEL_FIELD_NUMBER = 3;

        public final PBBytesField bytes_conf_id = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatMessageField<TelInfo> msg_fail_tel = MicroField.initRepeatMessage(TelInfo.class);
        public final PBRepeatMessageField<TelInfo> msg_success_tel = MicroField.initRepeatMessage(TelInfo.class);

        /**
         * The names array order must match the declaration order of msg_fail_tel and
         * msg_success_tel. Swapping the two names would silently exchange the lists' contents when
         * parsing.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26},
                new String[]{"bytes_conf_id", "msg_fail_tel", "msg_success_tel"},
                new Object[]{ByteStringMicro.EMPTY, null, null}, CmdPhoneMultiChatKickRspBody.class);
    }

    /**
     * Cancel response carrying only the byte id at field 1.
     */
    public static final class CmdPhoneMultiChatCancelRspBody extends MessageMicro<CmdPhoneMultiChatCancelRspBody> {
        public static final int BYTES_CONF_ID_FIELD_NUMBER = 1;

        public final PBBytesField bytes_conf_id = MicroField.initBytes(ByteStringMicro.EMPTY);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"bytes_conf_id"},
                new Object[]{ByteStringMicro.EMPTY}, CmdPhoneMultiChatCancelRspBody.class);
    }

    /**
     * Header shared by both envelopes, holding eight scalar fields. Only bytes_build_ver is
     * length-delimited; the rest are varints.
     */
    public static final class VoipHead extends MessageMicro<VoipHead> {
        public static final int UINT64_UIN_FIELD_NUMBER = 1;
        public static final int UINT64_SEQ_FIELD_NUMBER = 2;
        public static final int UINT32_CMD_FIELD_NUMBER = 3;
        public static final int UINT32_ERROR_NO_FIELD_NUMBER = 4;
        public static final int BYTES_BUILD_VER_FIELD_NUMBER = 5;
        public static final int UINT32_TERM_TYPE_FIELD_NUMBER = 6;
        public static final int INT32_SUB_SERVICE_TYPE_FIELD_NUMBER = 7;
        public static final int UINT32_BIZ_ID_FIELD_NUMBER = 8;

        /**
         * The uint64 fields use Java longs, so the same unsigned-to-signed caveat applies as for
         * the other 64-bit ids.
         */
        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
        public final PBUInt64Field uint64_seq = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_cmd = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_error_no = MicroField.initUInt32(0);
        public final PBBytesField bytes_build_ver = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_term_type = MicroField.initUInt32(0);
        /**
         * Unlike its neighbours, this field is a signed int32, created with initInt32 as an
         * IntField. In the protobuf wire format a negative int32 varint is written as ten bytes,
         * since it is sign-extended to 64 bits.
         */
        public final IntField int32_sub_service_type = MicroField.initInt32(0);
        public final PBUInt32Field uint32_biz_id = MicroField.initUInt32(0);

        /**
         * Tags 8, 16, 24 and 32 are varint fields 1 to 4, and 42 = (5 << 3) | 2 is the bytes
         * field. 48, 56 and 64 are varint fields 6 to 8; the signed field at 56 still uses wire
         * type 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 48, 56, 64},
                new String[]{"uint64_uin", "uint64_seq", "uint32_cmd", "uint32_error_no", "bytes_build_ver", "uint32_term_type", "int32_sub_service_type", "uint32_biz_id"},
                new Object[]{0L, 0L, 0, 0, ByteStringMicro.EMPTY, 0, 0, 0}, VoipHead.class);
    }

    /**
     * Reusable phone-entry message embedded singly in request bodies and as list elements in the
     * multi-chat bodies. It has three byte fields followed by five numeric ones.
     */
    public static final class TelInfo extends MessageMicro<TelInfo> {
        public static final int BYTES_NATION_FIELD_NUMBER = 1;
        public static final int BYTES_PREFIX_FIELD_NUMBER = 2;
        public static final int BYTES_MOBILE_FIELD_NUMBER = 3;
        public static final int UINT64_UIN_FIELD_NUMBER = 4;
        public static final int UINT64_UIN_TYPE_FIELD_NUMBER = 5;
        public static final int UINT64_BINDED_ID_FIELD_NUMBER = 6;
        public static final int UINT32_BINDED_ID_TYPE_FIELD_NUMBER = 7;
        public static final int UINT32_MOBILE_TYPE_FIELD_NUMBER = 8;

        public final PBBytesField bytes_nation = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_prefix = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_mobile = MicroField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Three of the numeric fields are uint64 held as Java longs, while the last two are uint32
         * held as ints. Their defaults below follow that split: 0L for the first three and 0 for
         * the last two.
         */
        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
        public final PBUInt64Field uint64_uin_type = MicroField.initUInt64(0L);
        public final PBUInt64Field uint64_binded_id = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_binded_id_type = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_mobile_type = MicroField.initUInt32(0);

        /**
         * Tags 10, 18 and 26 are bytes (fields 1 to 3), 32, 40 and 48 are uint64 varints (4 to 6),
         * and 56 and 64 are uint32 varints (7 and 8).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 32, 40, 48, 56, 64},
                new String[]{"bytes_nation", "bytes_prefix", "bytes_mobile", "uint64_uin", "uint64_uin_type", "uint64_binded_id", "uint32_binded_id_type", "uint32_mobile_type"},
                new Object[]{ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0L, 0L, 0L, 0, 0}, TelInfo.class);
    }

    /**
     * Bind request mixing scalars with three nested messages: two TelInfo and one SpeedTestInfo.
     */
    public static final class CmdPhoneBindReqBody extends MessageMicro<CmdPhoneBindReqBody> {
        public static final int UINT32_FROM_FLAG_FIELD_NUMBER = 1;
        public static final int MSG_FROM_TEL_FIELD_NUMBER = 2;
        public static final int MSG_TO_TEL_FIELD_NUMBER = 3;
        public static final int UINT32_CALL_POLICY_FIELD_NUMBER = 4;
        public static final int BYTES_PRVT_SESSION_FIELD_NUMBER = 5;
        public static final int BYTES_LAST_CALL_ID_FIELD_NUMBER = 6;
        public static final int MSG_SPEED_TEST_INFO_FIELD_NUMBER = 7;

        public final PBUInt32Field uint32_from_flag = MicroField.initUInt32(0);
        /**
         * The two TelInfo fields are separate instances, so filling msg_from_tel never changes
         * msg_to_tel.
         */
        public TelInfo msg_from_tel = new TelInfo();
        public TelInfo msg_to_tel = new TelInfo();
        public final PBUInt32Field uint32_call_policy = MicroField.initUInt32(0);
        public final PBBytesField bytes_prvt_session = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_last_call_id = MicroField.initBytes(ByteStringMicro.EMPTY);
        public SpeedTestInfo msg_speed_test_info = new SpeedTestInfo();

        /**
         * Tag 8 is varint field 1, 18 and 26 are the TelInfo messages (2 and 3), and 32 is varint
         * field 4. 42 and 50 are the bytes fields (5 and 6), and 58 = (7 << 3) | 2 is the
         * SpeedTestInfo message. Nested-message defaults are null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 42, 50, 58},
                new String[]{"uint32_from_flag", "msg_from_tel", "msg_to_tel", "uint32_call_policy", "bytes_prvt_session", "bytes_last_call_id", "msg_speed_test_info"},
                new Object[]{0, null, null, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, null}, CmdPhoneBindReqBody.class);
    }

    /**
     * Six uint32 counters, all varint-encoded and all defaulting to 0.
     */
    public static final class SpeedTestInfo extends MessageMicro<SpeedTestInfo> {
        public static final int UINT32_TOTAL_PKG_FIELD_NUMBER = 1;
        public static final int UINT32_REAL_RECV_PKG_FIELD_NUMBER = 2;
        public static final int UINT32_DELAY_FIELD_NUMBER = 3;
        public static final int UINT32_JITTER_FIELD_NUMBER = 4;
        public static final int UINT32_LOSS_CONTINUE_FIELD_NUMBER = 5;
        public static final int UINT32_ESTIMATE_BANDWIDTH_FIELD_NUMBER = 6;

        public final PBUInt32Field uint32_total_pkg = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_real_recv_pkg = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_delay = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_jitter = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_loss_continue = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_estimate_bandwidth = MicroField.initUInt32(0);

        /**
         * Tags run from 8 to 48 in steps of 8, which gives field numbers 1 to 6, each with wire
         * type 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48},
                new String[]{"uint32_total_pkg", "uint32_real_recv_pkg", "uint32_delay", "uint32_jitter", "uint32_loss_continue", "uint32_estimate_bandwidth"},
                new Object[]{0, 0, 0, 0, 0, 0}, SpeedTestInfo.class);
    }

    /**
     * Cancel-callback request with two single TelInfo messages at fields 1 and 2, followed by a
     * byte call id at 3.
     */
    public static final class CmdPhoneCancelCallBackReqBody extends MessageMicro<CmdPhoneCancelCallBackReqBody> {
        public static final int MSG_FROM_TEL_FIELD_NUMBER = 1;
        public static final int MSG_TO_TEL_FIELD_NUMBER = 2;
        public static final int BYTES_CALL_ID_FIELD_NUMBER = 3;

        public TelInfo msg_from_tel = new TelInfo();
        public TelInfo msg_to_tel = new TelInfo();
        public final PBBytesField bytes_call_id = MicroField.initBytes(ByteStringMicro.EMPTY);

        /**
         * Tags 10 and 18 are the nested TelInfo messages, with null defaults. Tag 26 is the bytes
         * field, which defaults to EMPTY.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26},
                new String[]{"msg_from_tel", "msg_to_tel", "bytes_call_id"},
                new Object[]{null, null, ByteStringMicro.EMPTY}, CmdPhoneCancelCallBackReqBody.class);
    }

    /**
     * Create request holding one sender TelInfo at field 1 and a list of TelInfo at field 2. The
     * list keeps the name msg_to_tel, which is a single TelInfo in the bind and cancel-callback
     * bodies.
     */
    public static final class CmdPhoneMultiChatCreateReqBody extends MessageMicro<CmdPhoneMultiChatCreateReqBody> {
        public static final int MSG_FROM_TEL_FIELD_NUMBER = 1;
        public static final int MSG_TO_TEL_FIELD_NUMBER = 2;
        public static final int UINT64_BALANCE_FIELD_NUMBER = 3;

        public TelInfo msg_from_tel = new TelInfo();
        /**
         * Because msg_to_tel here is a list, code written for the single-message msg_to_tel
         * elsewhere will not compile against it.
         */
        public final PBRepeatMessageField<TelInfo> msg_to_tel = MicroField.initRepeatMessage(TelInfo.class);
        public final PBUInt64Field uint64_balance = MicroField.initUInt64(0L);

        /**
         * Tag 24 = (3 << 3) | 0 is the uint64 varint. Its default is the long 0L, not the integer
         * 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24},
                new String[]{"msg_from_tel", "msg_to_tel", "uint64_balance"},
                new Object[]{null, null, 0L}, CmdPhoneMultiChatCreateReqBody.class);
    }

    /**
     * Invite request with a sender TelInfo at 1, a TelInfo list at 2 and a byte id at 3. Its field
     * order differs from the kick and cancel requests, which put the byte id first.
     */
    public static final class CmdPhoneMultiChatInviteReqBody extends MessageMicro<CmdPhoneMultiChatInviteReqBody> {
        public static final int MSG_FROM_TEL_FIELD_NUMBER = 1;
        public static final int MSG_INVITE_TEL_FIELD_NUMBER = 2;
        public static final int BYTES_CONF_ID_FIELD_NUMBER = 3;

        public TelInfo msg_from_tel = new TelInfo();
        public final PBRepeatMessageField<TelInfo> msg_invite_tel = MicroField.initRepeatMessage(TelInfo.class);
        public final PBBytesField bytes_conf_id = MicroField.initBytes(ByteStringMicro.EMPTY);

        /**
         * All three tags, 10, 18 and 26, are length-delimited: a message, a repeated message and
         * bytes. Only the bytes field has a non-null default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26},
                new String[]{"msg_from_tel", "msg_invite_tel", "bytes_conf_id"},
                new Object[]{null, null, ByteStringMicro.EMPTY}, CmdPhoneMultiChatInviteReqBody.class);
    }

    /**
     * Query request with a sender TelInfo at field 1 and the byte id at field 2, reversing the
     * order used by the kick and cancel requests.
     */
    public static final class CmdPhoneMultiChatQueryReqBody extends MessageMicro<CmdPhoneMultiChatQueryReqBody> {
        public static final int MSG_FROM_TEL_FIELD_NUMBER = 1;
        public static final int BYTES_CONF_ID_FIELD_NUMBER = 2;

        public TelInfo msg_from_tel = new TelInfo();
        public final PBBytesField bytes_conf_id = MicroField.initBytes(ByteStringMicro.EMPTY);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18},
                new String[]{"msg_from_tel", "bytes_conf_id"},
                new Object[]{null, ByteStringMicro.EMPTY}, CmdPhoneMultiChatQueryReqBody.class);
    }

    /**
     * Kick request: the byte id comes first here, followed by the sender TelInfo at 2 and a
     * TelInfo list at 3.
     */
    public static final class CmdPhoneMultiChatKickReqBody extends MessageMicro<CmdPhoneMultiChatKickReqBody> {
        public static final int BYTES_CONF_ID_FIELD_NUMBER = 1;
        public static final int MSG_FROM_TEL_FIELD_NUMBER = 2;
        public static final int MSG_KICK_TEL_FIELD_NUMBER = 3;

        public final PBBytesField bytes_conf_id = MicroField.initBytes(ByteStringMicro.EMPTY);
        public TelInfo msg_from_tel = new TelInfo();
        public final PBRepeatMessageField<TelInfo> msg_kick_tel = MicroField.initRepeatMessage(TelInfo.class);

        /**
         * The defaults array follows this class's field order: EMPTY for the byte id, then null
         * for the message and the repeated message.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26},
                new String[]{"bytes_conf_id", "msg_from_tel", "msg_kick_tel"},
                new Object[]{ByteStringMicro.EMPTY, null, null}, CmdPhoneMultiChatKickReqBody.class);
    }

    /**
     * Cancel request with the byte id at field 1 and the sender TelInfo at field 2.
     */
    public static final class CmdPhoneMultiChatCancelReqBody extends MessageMicro<CmdPhoneMultiChatCancelReqBody> {
        public static final int BYTES_CONF_ID_FIELD_NUMBER = 1;
        public static final int MSG_FROM_TEL_FIELD_NUMBER = 2;

        public final PBBytesField bytes_conf_id = MicroField.initBytes(ByteStringMicro.EMPTY);
        public TelInfo msg_from_tel = new TelInfo();

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18},
                new String[]{"bytes_conf_id", "msg_from_tel"},
                new Object[]{ByteStringMicro.EMPTY, null}, CmdPhoneMultiChatCancelReqBody.class);
    }

    /**
     * Single-field request holding one uint64 varint.
     */
    public static final class CmdPhoneSpeedTestReq extends MessageMicro<CmdPhoneSpeedTestReq> {
        public static final int UINT64_SELF_UIN_FIELD_NUMBER = 1;

        public final PBUInt64Field uint64_self_uin = MicroField.initUInt64(0L);

        /**
         * Tag 8 = (1 << 3) | 0, with a long default to match the uint64 field.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                new String[]{"uint64_self_uin"},
                new Object[]{0L}, CmdPhoneSpeedTestReq.class);
    }

    /**
     * Speed-test response with a repeated IPSpeedSvrInfo list at field 1, followed by nine uint32
     * parameters at fields 2 to 10.
     */
    public static final class CmdPhoneSpeedTestRsp extends MessageMicro<CmdPhoneSpeedTestRsp> {
        public static final int RPT_MSG_IPSPEED_INFO_LIST_FIELD_NUMBER = 1;
        public static final int UINT32_RESULT_FIELD_NUMBER = 2;
        public static final int UINT32_TEST_TYPE_FIELD_NUMBER = 3;
        public static final int UINT32_PKGLEN_FIELD_NUMBER = 4;
        public static final int UINT32_PKGNUM_PER_SECOND_FIELD_NUMBER = 5;
        public static final int UINT32_SENDPKG_KEEP_TIME_FIELD_NUMBER = 6;
        public static final int UINT32_PING_INTERVAL_TIME_FIELD_NUMBER = 7;
        public static final int UINT32_PING_CNT_FIELD_NUMBER = 8;
        public static final int UINT32_PING_PACKET_SIZE_FIELD_NUMBER = 9;
        public static final int UINT32_SERVER_INTERVAL_FIELD_NUMBER = 10;

        /**
         * The list's element type is the nested IPSpeedSvrInfo class declared at the end of this
         * class, not a top-level message.
         */
        public final PBRepeatMessageField<CmdPhoneSpeedTestRsp.IPSpeedSvrInfo> rpt_msg_ipspeed_info_list = MicroField.initRepeatMessage(CmdPhoneSpeedTestRsp.IPSpeedSvrInfo.class);
        public final PBUInt32Field uint32_result = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_test_type = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_pkglen = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_pkgnum_per_second = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_sendpkg_keep_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_ping_interval_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_ping_cnt = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_ping_packet_size = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_server_interval = MicroField.initUInt32(0);

        /**
         * Tag 10 = (1 << 3) | 2 is the repeated list. 16 through 80 are varint fields 2 to 10; for
         * example, 80 = (10 << 3) | 0. The defaults are null for the list, then nine Integer
         * zeros.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 40, 48, 56, 64, 72, 80},
                new String[]{"rpt_msg_ipspeed_info_list", "uint32_result", "uint32_test_type", "uint32_pkglen", "uint32_pkgnum_per_second", "uint32_sendpkg_keep_time", "uint32_ping_interval_time", "uint32_ping_cnt", "uint32_ping_packet_size", "uint32_server_interval"},
                new Object[]{null, 0, 0, 0, 0, 0, 0, 0, 0, 0}, CmdPhoneSpeedTestRsp.class);

        /**
         * List element holding a fixed-width field at 1 and a varint at 2. Its generic parameter
         * names itself through the outer class.
         */
        public static final class IPSpeedSvrInfo extends MessageMicro<CmdPhoneSpeedTestRsp.IPSpeedSvrInfo> {
            public static final int FIXED32_SERVER_IP_FIELD_NUMBER = 1;
            public static final int UINT32_SERVER_PORT_FIELD_NUMBER = 2;

            /**
             * A fixed32 is always written as exactly four bytes, whatever its value, rather than
             * as a varint. It is held in a Java int, so values with the top bit set read as
             * negative.
             */
            public final PBFixed32Field fixed32_server_ip = MicroField.initFixed32(0);
            public final PBUInt32Field uint32_server_port = MicroField.initUInt32(0);

            /**
             * Tag 13 = (1 << 3) | 5 uses wire type 5 (32-bit fixed), and 16 = (2 << 3) | 0 is the
             * varint port field.
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{13, 16},
                    new String[]{"fixed32_server_ip", "uint32_server_port"},
                    new Object[]{0, 0}, IPSpeedSvrInfo.class);
        }
    }

    /**
     * Three-field message placed in ReqBody slot 4, made of two uint32 varints and one uint64
     * varint.
     */
    public static final class BalanceAccount extends MessageMicro<BalanceAccount> {
        public static final int UINT32_FROM_APP_FIELD_NUMBER = 1;
        public static final int UINT32_ACCOUNT_TYPE_FIELD_NUMBER = 2;
        public static final int UINT64_ID_FIELD_NUMBER = 3;

        public final PBUInt32Field uint32_from_app = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_account_type = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_id = MicroField.initUInt64(0L);

        /**
         * Tags 8, 16 and 24 are fields 1 to 3, all wire type 0. The defaults are Integer, Integer
         * and Long, in line with the field types.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24},
                new String[]{"uint32_from_app", "uint32_account_type", "uint64_id"},
                new Object[]{0, 0, 0L}, BalanceAccount.class);
    }
}
