package tencent.im.im_service.common;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class imsvc_common {
    private imsvc_common() {}

    public static final class CmdErrorCode extends MessageMicro<CmdErrorCode> {
        public static final int UINT32_CODE_FIELD_NUMBER = 1;
        public static final int BYTES_ERR_MSG_FIELD_NUMBER = 2;

        public final PBUInt32Field uint32_code = MicroField.initUInt32(0);
        public final PBBytesField bytes_err_msg = MicroField.initBytes(ByteStringMicro.EMPTY);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18},
                new String[]{"uint32_code", "bytes_err_msg"},
                new Object[]{0, ByteStringMicro.EMPTY}, CmdErrorCode.class);
    }
}
