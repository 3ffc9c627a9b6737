/*
 * Defines the request and reply bodies of a message command. ReqBody wraps one
 * imsvc_msg_common.Msg, and RspBody returns a CmdErrorCode together with an opaque byte payload.
 * Each field map gives every field a wire tag equal to its field number shifted left three bits,
 * with the protobuf wire type in the low three bits.
 */
package tencent.im.im_service.general;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBBytesField;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class svccmd_im_msg_general {
    private svccmd_im_msg_general() {}

    /**
     * Sends one nested Msg. Tag 10 is 1 << 3 | 2: field 1 with wire type 2, the length-delimited
     * form used for nested messages.
     */
    public static final class ReqBody extends MessageMicro<ReqBody> {
        public static final int MSG_MSG_FIELD_NUMBER = 1;

        /**
         * Not final, unlike the scalar fields, so a caller can assign a prepared Msg instead of
         * filling this default instance.
         */
        public tencent.im.im_service.msg_common.imsvc_msg_common.Msg msg_msg = new tencent.im.im_service.msg_common.imsvc_msg_common.Msg();

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"msg_msg"},
                new Object[]{null}, ReqBody.class);
    }

    /**
     * Field 1 (tag 10) nests the error code. Field 2 (tag 18 = 2 << 3 | 2) holds raw bytes whose
     * layout this class does not define.
     */
    public static final class RspBody extends MessageMicro<RspBody> {
        public static final int MSG_CMD_ERROR_CODE_FIELD_NUMBER = 1;
        public static final int BYTES_RSP_DATA_FIELD_NUMBER = 2;

        public tencent.im.im_service.common.imsvc_common.CmdErrorCode msg_cmd_error_code = new tencent.im.im_service.common.imsvc_common.CmdErrorCode();
        public final PBBytesField bytes_rsp_data = MicroField.initBytes(ByteStringMicro.EMPTY);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18},
                new String[]{"msg_cmd_error_code", "bytes_rsp_data"},
                new Object[]{null, ByteStringMicro.EMPTY}, RspBody.class);
    }
}
