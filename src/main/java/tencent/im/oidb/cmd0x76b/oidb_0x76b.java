/*
 * Declares protobuf messages for the 0x76b command: two requests that each carry one unsigned
 * flag, a response with one unsigned count, and an empty response. Every class registers a static
 * field map of parallel tag, name and default arrays, which the MessageMicro runtime uses
 * alongside the public field objects.
 */
package tencent.im.oidb.cmd0x76b;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class oidb_0x76b {
    private oidb_0x76b() {}

    /**
     * struct Rsp0x76b_0x2 
     */
    public static final class Rsp0x76b_0x2 extends MessageMicro<Rsp0x76b_0x2> {
        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Empty arrays: this response declares no fields to decode.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{},
                    new String[]{}, new Object[]{}, Rsp0x76b_0x2.class);
        }
    }

    /**
     * struct Req0x76b_0x2 
     */
    public static final class Req0x76b_0x2 extends MessageMicro<Req0x76b_0x2> {
        public static final int NEEDSYNC_FIELD_NUMBER = 1;

        /**
         * Defaults to 1, not 0. The field map below repeats that 1, so changing the default means
         * changing both places.
         */
        public final PBUInt32Field needsync = MicroField.initUInt32(1);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                    new String[]{"needsync"}, new Object[]{1}, Req0x76b_0x2.class);
        }
    }

    /**
     * struct Rsp0x76b_0x1 
     */
    public static final class Rsp0x76b_0x1 extends MessageMicro<Rsp0x76b_0x1> {
        public static final int CONT_DAYS_FIELD_NUMBER = 1;

        /**
         * optional 连续天数 
         */
        public final PBUInt32Field cont_days = MicroField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Tag 8 is field 1 as a varint (1<<3|0), which matches CONT_DAYS_FIELD_NUMBER.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                    new String[]{"cont_days"}, new Object[]{0}, Rsp0x76b_0x1.class);
        }
    }

    /**
     * struct Req0x76b_0x1 
     */
    public static final class Req0x76b_0x1 extends MessageMicro<Req0x76b_0x1> {
        public static final int NEEDSYNC_FIELD_NUMBER = 1;

        public final PBUInt32Field needsync = MicroField.initUInt32(1);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                    new String[]{"needsync"}, new Object[]{1}, Req0x76b_0x1.class);
        }
    }
}
