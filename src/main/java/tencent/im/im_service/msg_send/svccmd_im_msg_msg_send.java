/*
 * Defines the protobuf request and response for sending a message. ReqBody wraps one Msg. RspBody
 * returns an error code, a destroy-time configuration, a sequence number and a key flag. Each
 * FieldMap lists tags, names and defaults in the same order as the field declarations.
 */
package tencent.im.im_service.msg_send;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;

import tencent.im.cs.head;
import tencent.im.im_service.common.imsvc_common;
import tencent.im.im_service.msg_common.imsvc_msg_common;

public final class svccmd_im_msg_msg_send {

    public static final class ReqBody extends MessageMicro {
        public static final int MSG_MSG_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_msg"}, new Object[]{null}, ReqBody.class);
        public imsvc_msg_common.Msg msg_msg = new imsvc_msg_common.Msg();
    }

    public static final class RspBody extends MessageMicro {
        public static final int MSG_CMD_ERROR_CODE_FIELD_NUMBER = 1;
        public static final int MSG_DESTROY_TIME_CONFIG_FIELD_NUMBER = 2;
        public static final int UINT32_CONFMSG_SEQ_FIELD_NUMBER = 3;
        public static final int UINT32_KEY_FLAG_FIELD_NUMBER = 4;
        /**
         * Tags 10 and 18 are length-delimited fields 1 and 2 holding embedded messages, hence the
         * null defaults. Tags 24 and 32 are varint fields 3 and 4, defaulting to 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 32}, new String[]{"msg_cmd_error_code", "msg_destroy_time_config", "uint32_confmsg_seq", "uint32_key_flag"}, new Object[]{null, null, 0, 0}, RspBody.class);
        public imsvc_common.CmdErrorCode msg_cmd_error_code = new imsvc_common.CmdErrorCode();
        public head.MsgDestroyTimeConfigInfo msg_destroy_time_config = new head.MsgDestroyTimeConfigInfo();
        public final PBUInt32Field uint32_confmsg_seq = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_key_flag = MicroField.initUInt32(0);
    }

    private svccmd_im_msg_msg_send() {
    }
}
