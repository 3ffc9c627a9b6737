package tencent.im.im_service.msg_notify;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBBytesField;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class svccmd_im_push_msg_notify {
    private svccmd_im_push_msg_notify() {}

    public static final class ReqBody extends MessageMicro<ReqBody> {
        public static final int BYTES_SESSION_DATA_FIELD_NUMBER = 1;

        public final PBBytesField bytes_session_data = MicroField.initBytes(ByteStringMicro.EMPTY);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"bytes_session_data"},
                new Object[]{ByteStringMicro.EMPTY}, ReqBody.class);
    }
}
