package tencent.im.im_service.buy_goods;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class imsvc_msg_buy_goods {
    private imsvc_msg_buy_goods() {}

    public static final class MsgBody extends MessageMicro<MsgBody> {
        public static final int TIME_FIELD_NUMBER = 1;

        public final PBUInt32Field time = MicroField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                new String[]{"time"},
                new Object[]{0}, MsgBody.class);
    }
}
