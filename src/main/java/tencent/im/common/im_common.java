package tencent.im.common;

import com.tencent.mobileqq.pb.MessageMicro;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class im_common {
    private im_common() {}

    public static final class Signature extends MessageMicro<Signature> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{},
                new String[]{},
                new Object[]{}, Signature.class);
    }
}
