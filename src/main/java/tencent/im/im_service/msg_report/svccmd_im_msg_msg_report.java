/*
 * Defines the protobuf messages for reporting read state. ReqBody carries a repeated list of
 * UinPairReadInfo entries, each pairing a peer uin with a last-read time. RspBody returns only a
 * command error code. Each FieldMap pairs a wire tag with its field name and default by array
 * index.
 */
package tencent.im.im_service.msg_report;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

import tencent.im.im_service.common.imsvc_common;

public final class svccmd_im_msg_msg_report {

    public static final class ReqBody extends MessageMicro {
        public static final int RPT_MSG_UINPAIR_READ_INFO_FIELD_NUMBER = 2;
        /**
         * Tag 18 is field 2 with wire type 2; field number 1 is not declared in this request.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{18}, new String[]{"rpt_msg_uinpair_read_info"}, new Object[]{null}, ReqBody.class);
        public final PBRepeatMessageField rpt_msg_uinpair_read_info = MicroField.initRepeatMessage(UinPairReadInfo.class);
    }

    public static final class RspBody extends MessageMicro {
        public static final int MSG_CMD_ERROR_CODE_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_cmd_error_code"}, new Object[]{null}, RspBody.class);
        public imsvc_common.CmdErrorCode msg_cmd_error_code = new imsvc_common.CmdErrorCode();
    }

    public static final class UinPairReadInfo extends MessageMicro {
        public static final int UINT32_LAST_READ_TIME_FIELD_NUMBER = 2;
        public static final int UINT64_PEER_UIN_FIELD_NUMBER = 1;
        /**
         * Tags 8 and 16 are varint fields 1 and 2; the uin defaults to 0L to match its 64-bit
         * field and the time to 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint64_peer_uin", "uint32_last_read_time"}, new Object[]{0L, 0}, UinPairReadInfo.class);
        public final PBUInt64Field uint64_peer_uin = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_last_read_time = MicroField.initUInt32(0);
    }

    private svccmd_im_msg_msg_report() {
    }
}
