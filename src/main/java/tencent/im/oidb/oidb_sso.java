/*
 * A single envelope message: uint32_command and uint32_service_type travel alongside
 * bytes_bodybuffer, which holds another message already serialized to bytes, while uint32_result
 * and str_error_msg carry the outcome.
 */
package tencent.im.oidb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class oidb_sso {
    private oidb_sso() {}

    public static final class OIDBSSOPkg extends MessageMicro<OIDBSSOPkg> {
        public static final int UINT32_COMMAND_FIELD_NUMBER = 1;
        public static final int UINT32_SERVICE_TYPE_FIELD_NUMBER = 2;
        public static final int BYTES_BODYBUFFER_FIELD_NUMBER = 3;
        public static final int UINT32_RESULT_FIELD_NUMBER = 4;
        public static final int STR_ERROR_MSG_FIELD_NUMBER = 5;

        public final PBUInt32Field uint32_command = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_service_type = MicroField.initUInt32(0);
        public final PBBytesField bytes_bodybuffer = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_result = MicroField.initUInt32(0);
        public final PBStringField str_error_msg = MicroField.initString("");

        /**
         * The varint fields use wire type 0 (tags 8, 16, 32); the bytes body and the error string
         * are length-delimited (26 = 3<<3|2, 42 = 5<<3|2) and default to empty bytes and an empty
         * string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 42},
                new String[]{"uint32_command", "uint32_service_type", "bytes_bodybuffer", "uint32_result", "str_error_msg"},
                new Object[]{0, 0, ByteStringMicro.EMPTY, 0, ""}, OIDBSSOPkg.class);
    }
}
