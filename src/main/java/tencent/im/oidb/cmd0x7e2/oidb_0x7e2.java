/*
 * Declares protobuf messages for the 0x7e2 command. ReqBody wraps a ReqBodyType1 holding a 64-bit
 * id, a sequence number, a start index and a wanted count. RspBody wraps a RspBodyType1 holding a
 * 64-bit id, a sequence number, an over value, a next start index, a 64-bit bound number and a
 * repeated list of OneFrdData records. Each OneFrdData combines numeric ids with three raw byte
 * strings. Both wrappers place their inner message at field 1, so every exchange goes through that
 * single embedded message.
 */
package tencent.im.oidb.cmd0x7e2;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x7e2 {
    private oidb_0x7e2() {}

    /**
     * struct ReqBody 
     */
    public static final class ReqBody extends MessageMicro<ReqBody> {
        public static final int MSG_BODY_TYPE1_FIELD_NUMBER = 1;

        /**
         * Held at field 1 with tag 10 (1<<3|2), so the whole ReqBodyType1 is written as one
         * length-delimited embedded message.
         */
        public ReqBodyType1 msg_body_type1 = new ReqBodyType1();

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                    new String[]{"msg_body_type1"}, new Object[]{null}, ReqBody.class);
        }
    }

    /**
     * struct ReqBodyType1 
     */
    public static final class ReqBodyType1 extends MessageMicro<ReqBodyType1> {
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        public static final int UINT32_SEQUENCE_FIELD_NUMBER = 2;
        public static final int UINT32_START_IDX_FIELD_NUMBER = 3;
        public static final int UINT32_WANT_NUM_FIELD_NUMBER = 4;

        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0);

        public final PBUInt32Field uint32_sequence = MicroField.initUInt32(0);

        public final PBUInt32Field uint32_start_idx = MicroField.initUInt32(0);

        public final PBUInt32Field uint32_want_num = MicroField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Tags 8, 16, 24 and 32 are fields 1 to 4, all varints. Each default is boxed to its
            // field's type: Long 0L for the uint64 id and Integer 0 for the three uint32 fields.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32},
                    new String[]{"uint64_qqcall_id", "uint32_sequence", "uint32_start_idx", "uint32_want_num"}, new Object[]{0L, 0, 0, 0}, ReqBodyType1.class);
        }
    }

    /**
     * struct RspBody 
     */
    public static final class RspBody extends MessageMicro<RspBody> {
        public static final int MSG_BODY_TYPE1_FIELD_NUMBER = 1;

        public RspBodyType1 msg_body_type1 = new RspBodyType1();

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                    new String[]{"msg_body_type1"}, new Object[]{null}, RspBody.class);
        }
    }

    /**
     * struct RspBodyType1 
     */
    public static final class RspBodyType1 extends MessageMicro<RspBodyType1> {
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        public static final int UINT32_SEQUENCE_FIELD_NUMBER = 2;
        public static final int UINT32_OVER_FIELD_NUMBER = 3;
        public static final int UINT32_NEXT_START_IDX_FIELD_NUMBER = 4;
        public static final int UINT64_BIND_QQ_FIELD_NUMBER = 5;
        public static final int RPT_MSG_ONE_FRD_DATA_FIELD_NUMBER = 6;

        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0);

        public final PBUInt32Field uint32_sequence = MicroField.initUInt32(0);

        public final PBUInt32Field uint32_over = MicroField.initUInt32(0);

        public final PBUInt32Field uint32_next_start_idx = MicroField.initUInt32(0);

        /**
         * 默认0
         */
        public final PBUInt64Field uint64_bind_qq = MicroField.initUInt64(0);

        /**
         * Repeated embedded OneFrdData entries, starting empty. The list is registered as field 6,
         * length-delimited, with a null default.
         */
        public final PBRepeatMessageField<OneFrdData> rpt_msg_one_frd_data = MicroField.initRepeatMessage(OneFrdData.class);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Six tags in field-number order: 8, 16, 24, 32 and 40 are varints for fields 1 to 5,
            // and 50 is 6<<3|2 for the repeated message. The defaults follow the same order, with
            // 0L at both uint64 positions and null for the list.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 50},
                    new String[]{"uint64_qqcall_id", "uint32_sequence", "uint32_over", "uint32_next_start_idx", "uint64_bind_qq", "rpt_msg_one_frd_data"}, new Object[]{0L, 0, 0, 0, 0L, null}, RspBodyType1.class);
        }
    }

    /**
     * struct OneFrdData 
     */
    public static final class OneFrdData extends MessageMicro<OneFrdData> {
        /**
         * Field numbers 1 to 8 follow declaration order, and each equals the tag in the map below
         * shifted right by three bits; for example, 64>>3 is 8.
         */
        public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
        public static final int UINT32_SRC_ID_FIELD_NUMBER = 2;
        public static final int UINT32_SUB_SRC_ID_FIELD_NUMBER = 3;
        public static final int UINT64_BIND_QQ_FIELD_NUMBER = 4;
        public static final int STR_TELNO_FIELD_NUMBER = 5;
        public static final int STR_NAME_FIELD_NUMBER = 6;
        public static final int STR_SRC_FIELD_NUMBER = 7;
        public static final int UINT64_MAIN_KEY_BIND_QQ_FIELD_NUMBER = 8;

        public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0);

        /**
         * 来源ID
         */
        public final PBUInt32Field uint32_src_id = MicroField.initUInt32(0);

        /**
         * 二级来源ID
         */
        public final PBUInt32Field uint32_sub_src_id = MicroField.initUInt32(0);

        public final PBUInt64Field uint64_bind_qq = MicroField.initUInt64(0);

        /**
         * 手机号
         */
        public final PBBytesField str_telno = MicroField.initBytes(ByteStringMicro.EMPTY);

        /**
         * 昵称
         */
        public final PBBytesField str_name = MicroField.initBytes(ByteStringMicro.EMPTY);

        /**
         * 来源
         */
        public final PBBytesField str_src = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBUInt64Field uint64_main_key_bind_qq = MicroField.initUInt64(0);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Tags 42, 50 and 58 are fields 5, 6 and 7 with wire type 2, the three byte strings
            // whose default is ByteStringMicro.EMPTY. Tags 8, 16, 24, 32 and 64 are the varint
            // fields 1 to 4 and 8. The byte fields hold raw bytes, so any text encoding is left to
            // the code that fills and reads them.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 50, 58, 64},
                    new String[]{"uint64_frd_id", "uint32_src_id", "uint32_sub_src_id", "uint64_bind_qq", "str_telno", "str_name", "str_src", "uint64_main_key_bind_qq"}, new Object[]{0L, 0, 0, 0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0L}, OneFrdData.class);
        }
    }
}
