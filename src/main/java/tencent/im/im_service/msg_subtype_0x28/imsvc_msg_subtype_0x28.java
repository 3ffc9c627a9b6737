/*
 * Declares the protobuf message shapes for a read-notify payload: ReadNotifyInfo holds a repeated
 * list of OneMsgInfo records, each made of four unsigned 32-bit values. Every class pairs its
 * public field objects with a static field map built from parallel tag, name and default arrays in
 * declaration order.
 */
package tencent.im.im_service.msg_subtype_0x28;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class imsvc_msg_subtype_0x28 {

    private imsvc_msg_subtype_0x28() {
    }

    public static final class ReadNotifyInfo extends MessageMicro {

        public static final int RPT_MSG_READNOTIFY_LIST_FIELD_NUMBER = 1;

        /**
         * Tag 10 is field 1 shifted left three bits OR wire type 2 (length-delimited), which is
         * how each embedded list element is encoded.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"rpt_msg_readnotify_list"}, new Object[]{null}, ReadNotifyInfo.class);

        public final PBRepeatMessageField rpt_msg_readnotify_list = MicroField.initRepeatMessage(OneMsgInfo.class);
    }

    public static final class OneMsgInfo extends MessageMicro {

        public static final int UINT32_RAND_FIELD_NUMBER = 4;

        public static final int UINT32_SEQ_FIELD_NUMBER = 3;

        public static final int UINT32_SUBTYPE_FIELD_NUMBER = 2;

        public static final int UINT32_TYPE_FIELD_NUMBER = 1;

        /**
         * Tags 8, 16, 24 and 32 are fields 1 to 4 with wire type 0 (varint), matching the
         * FIELD_NUMBER constants above.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"uint32_type", "uint32_subtype", "uint32_seq", "uint32_rand"}, new Object[]{0, 0, 0, 0}, OneMsgInfo.class);

        public final PBUInt32Field uint32_type = MicroField.initUInt32(0);

        public final PBUInt32Field uint32_subtype = MicroField.initUInt32(0);

        public final PBUInt32Field uint32_seq = MicroField.initUInt32(0);

        public final PBUInt32Field uint32_rand = MicroField.initUInt32(0);
    }
}
