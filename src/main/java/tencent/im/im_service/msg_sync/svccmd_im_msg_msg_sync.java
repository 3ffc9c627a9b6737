/*
 * Defines the request and response messages for a message-sync call. ReqBody carries a cookie byte
 * string, a flag enum, session data, sync, removal and packet-size options, and a nested InstInfo.
 * RspBody returns a CmdErrorCode, a cookie, a flag, per-peer groups of messages, a server time and
 * an online-sync value. UinPairMsg groups messages by peer: a last-read time, the peer's 64-bit
 * uin and a repeated list of imsvc_msg_common.Msg. The cookie and flag appear in both bodies, but
 * under different field numbers.
 */
package tencent.im.im_service.msg_sync;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

import tencent.im.cs.head;
import tencent.im.im_service.common.imsvc_common;
import tencent.im.im_service.msg_common.imsvc_msg_common;

public final class svccmd_im_msg_msg_sync {

    private svccmd_im_msg_msg_sync() {
    }

    public static final class UinPairMsg extends MessageMicro {

        public static final int RPT_MSG_MSG_FIELD_NUMBER = 3;

        public static final int UINT32_LAST_READ_TIME_FIELD_NUMBER = 1;

        public static final int UINT64_PEER_UIN_FIELD_NUMBER = 2;

        /**
         * Tag 26 is field 3 with wire type 2, the length-delimited form each repeated Msg element
         * uses; null is the default entry for the repeated field.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"uint32_last_read_time", "uint64_peer_uin", "rpt_msg_msg"}, new Object[]{0, 0L, null}, UinPairMsg.class);

        public final PBUInt32Field uint32_last_read_time = MicroField.initUInt32(0);

        public final PBUInt64Field uint64_peer_uin = MicroField.initUInt64(0L);

        public final PBRepeatMessageField rpt_msg_msg = MicroField.initRepeatMessage(imsvc_msg_common.Msg.class);
    }

    public static final class RspBody extends MessageMicro {

        public static final int BYTES_COOKIE_FIELD_NUMBER = 2;

        public static final int ENUM_FLAG_FIELD_NUMBER = 3;

        public static final int MSG_CMD_ERROR_CODE_FIELD_NUMBER = 1;

        public static final int RPT_MSG_UIN_PAIR_MSG_FIELD_NUMBER = 4;

        public static final int UINT32_IS_ONLINE_SYNC_FIELD_NUMBER = 6;

        public static final int UINT32_SERVER_TIME_FIELD_NUMBER = 5;

        /**
         * Numbering differs from ReqBody: here the error code is field 1 (tag 10) and the cookie
         * is field 2 (tag 18), so the constants of one body do not apply to the other. enum_flag
         * at tag 24 is a varint, like the uint32 fields at tags 40 and 48.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 34, 40, 48}, new String[]{"msg_cmd_error_code", "bytes_cookie", "enum_flag", "rpt_msg_uin_pair_msg", "uint32_server_time", "uint32_is_online_sync"}, new Object[]{null, ByteStringMicro.EMPTY, 0, null, 0, 0}, RspBody.class);

        public imsvc_common.CmdErrorCode msg_cmd_error_code = new imsvc_common.CmdErrorCode();

        public final PBBytesField bytes_cookie = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBEnumField enum_flag = MicroField.initEnum(0);

        public final PBRepeatMessageField rpt_msg_uin_pair_msg = MicroField.initRepeatMessage(UinPairMsg.class);

        public final PBUInt32Field uint32_server_time = MicroField.initUInt32(0);

        public final PBUInt32Field uint32_is_online_sync = MicroField.initUInt32(0);
    }

    public static final class ReqBody extends MessageMicro {

        public static final int BYTES_COOKIE_FIELD_NUMBER = 1;

        public static final int BYTES_SESSION_DATA_FIELD_NUMBER = 3;

        public static final int ENUM_FLAG_FIELD_NUMBER = 2;

        public static final int MSG_FROM_INST_FIELD_NUMBER = 7;

        public static final int UINT32_IS_ONLINE_SYNC_FIELD_NUMBER = 4;

        public static final int UINT32_NEED_REMOVE_MSG_FIELD_NUMBER = 5;

        public static final int UINT32_PACKET_MAX_SIZE_FIELD_NUMBER = 6;

        /**
         * The seven tags follow field number << 3 | wire type: 10 (field 1, bytes), 16 (field 2,
         * varint enum), 26 (field 3, bytes), 32, 40 and 48 (fields 4 to 6, varints), and 58 (field
         * 7, embedded InstInfo).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32, 40, 48, 58}, new String[]{"bytes_cookie", "enum_flag", "bytes_session_data", "uint32_is_online_sync", "uint32_need_remove_msg", "uint32_packet_max_size", "msg_from_inst"}, new Object[]{ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, 0, 0, 0, null}, ReqBody.class);

        public final PBBytesField bytes_cookie = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBEnumField enum_flag = MicroField.initEnum(0);

        public final PBBytesField bytes_session_data = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBUInt32Field uint32_is_online_sync = MicroField.initUInt32(0);

        public final PBUInt32Field uint32_need_remove_msg = MicroField.initUInt32(0);

        public final PBUInt32Field uint32_packet_max_size = MicroField.initUInt32(0);

        /**
         * Unlike the final wrapper fields, this field is not final, so the nested InstInfo can be
         * replaced as a whole; a fresh ReqBody starts with a newly constructed instance.
         */
        public head.InstInfo msg_from_inst = new head.InstInfo();
    }
}
