/*
 * Declares protobuf message types for the 0x76a command: two empty request messages, a response
 * carrying one unsigned count, and a response carrying a repeated list of Task entries, each
 * holding one enum value. Each nested class pairs public field objects with a static field map
 * built from three parallel arrays, where entry i of each array gives one field's wire tag, name
 * and default. Each tag is the field number shifted left three bits, ORed with the wire type.
 */
package tencent.im.oidb.cmd0x76a;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class oidb_0x76a {
    /**
     * Task ids for Task.taskid. 1001 is also that field's default, both in its initializer and in
     * its field map.
     */
    public static final int TASK_ID_1001 = 1001;
    public static final int TASK_ID_1002 = 1002;
    public static final int TASK_ID_1003 = 1003;
    public static final int TASK_ID_1004 = 1004;
    public static final int TASK_ID_1005 = 1005;
    public static final int TASK_ID_1006 = 1006;

    private oidb_0x76a() {}

    /**
     * struct Rsp0x76a_0x2 
     */
    public static final class Rsp0x76a_0x2 extends MessageMicro<Rsp0x76a_0x2> {
        public static final int TASKS_FIELD_NUMBER = 1;

        /**
         * repeated Task 
         */
        public final PBRepeatMessageField<Task> tasks = MicroField.initRepeatMessage(Task.class);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Tag 10 is 1<<3|2: field 1 with wire type 2, the length-delimited form each embedded
            // Task is written in. The default is null because a repeated message list starts empty
            // rather than with a value.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                    new String[]{"tasks"}, new Object[]{null}, Rsp0x76a_0x2.class);
        }
    }

    /**
     * struct Req0x76a_0x2 
     */
    public static final class Req0x76a_0x2 extends MessageMicro<Req0x76a_0x2> {
        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // All three arrays are empty, so this request has no fields and encodes to an empty
            // body.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{},
                    new String[]{}, new Object[]{}, Req0x76a_0x2.class);
        }
    }

    /**
     * struct Rsp0x76a_0x1 
     */
    public static final class Rsp0x76a_0x1 extends MessageMicro<Rsp0x76a_0x1> {
        public static final int CONT_DAYS_FIELD_NUMBER = 1;

        /**
         * optional 连续天数 
         */
        public final PBUInt32Field cont_days = MicroField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                    new String[]{"cont_days"}, new Object[]{0}, Rsp0x76a_0x1.class);
        }
    }

    /**
     * struct Req0x76a_0x1 
     */
    public static final class Req0x76a_0x1 extends MessageMicro<Req0x76a_0x1> {
        static final MessageMicro.FieldMap __fieldMap__;

        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{},
                    new String[]{}, new Object[]{}, Req0x76a_0x1.class);
        }
    }

    /**
     * struct Task 
     */
    public static final class Task extends MessageMicro<Task> {
        public static final int TASKID_FIELD_NUMBER = 1;

        /**
         * optional enum_task_id 
         */
        public final PBEnumField taskid = MicroField.initEnum(1001);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                    new String[]{"taskid"}, new Object[]{1001}, Task.class);
        }
    }
}
