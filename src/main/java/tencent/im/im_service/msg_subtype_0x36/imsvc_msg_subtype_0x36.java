/*
 * Defines a request and response pair of protobuf messages. ReqBody carries an id, two byte-string
 * fields and an end time. RspBody returns a numeric code plus an error-message byte string. Both
 * keep their values in public field objects described by a static field map whose tag, name and
 * default arrays run in declaration order.
 */
package tencent.im.im_service.msg_subtype_0x36;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class imsvc_msg_subtype_0x36 {

    private imsvc_msg_subtype_0x36() {
    }

    public static final class RspBody extends MessageMicro {

        public static final int BYTES_ERR_MSG_FIELD_NUMBER = 2;

        public static final int UINT32_CODE_FIELD_NUMBER = 1;

        /**
         * Tag 8 is field 1 as a varint (1<<3|0) and tag 18 is field 2 length-delimited (2<<3|2);
         * the defaults mirror the initializers below.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_code", "bytes_err_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, RspBody.class);

        public final PBUInt32Field uint32_code = MicroField.initUInt32(0);

        public final PBBytesField bytes_err_msg = MicroField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class ReqBody extends MessageMicro {

        public static final int BYTES_ACTION_URL_FIELD_NUMBER = 2;

        public static final int BYTES_DESCRIPTION_FIELD_NUMBER = 3;

        public static final int UINT32_END_TIME_FIELD_NUMBER = 4;

        public static final int UINT32_ID_FIELD_NUMBER = 1;

        /**
         * The byte fields 2 and 3 get wire type 2 (tags 18 and 26), while the integers at fields 1
         * and 4 stay varints (tags 8 and 32).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32}, new String[]{"uint32_id", "bytes_action_url", "bytes_description", "uint32_end_time"}, new Object[]{0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0}, ReqBody.class);

        public final PBUInt32Field uint32_id = MicroField.initUInt32(0);

        public final PBBytesField bytes_action_url = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBBytesField bytes_description = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBUInt32Field uint32_end_time = MicroField.initUInt32(0);
    }
}
