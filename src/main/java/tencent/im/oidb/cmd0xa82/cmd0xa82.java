/*
 * Protobuf message classes for one request and response pair. ReqBody carries a sub-command number
 * and two nested bodies: one asks for unread counts by group type, the other reports a read
 * sequence for a group uin. RspBody carries an error code and, for the unread query, a repeated
 * list of UnreadNum entries with a current and a read sequence number per group. Each class pairs
 * public typed fields with a static field map whose tag, name and default arrays line up index by
 * index. Adding a field means extending all three arrays at the same position.
 */
package tencent.im.oidb.cmd0xa82;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class cmd0xa82 {
    /**
     * Serves only as a namespace for the nested message classes; the private constructor keeps it
     * from being instantiated elsewhere.
     */
    private cmd0xa82() {}

    public static final class ReqBody extends MessageMicro<ReqBody> {
        public static final int U32_SUBCMD_FIELD_NUMBER = 1;
        public static final int MSG_GET_UNREAD_NUM_FIELD_NUMBER = 2;
        public static final int MSG_READ_MSG_FIELD_NUMBER = 3;

        public final PBUInt32Field u32_subcmd = MicroField.initUInt32(0);
        /**
         * Nested message fields start as empty instances and, unlike the scalar fields, are not
         * final, so a caller can either set values inside them or replace them whole.
         */
        public GetUnreadNumReq msg_get_unread_num = new GetUnreadNumReq();
        public ReadMsgReq msg_read_msg = new ReadMsgReq();

        /**
         * Each tag is the field number shifted left three bits plus the protobuf wire type: 8 is
         * field 1 as a varint (1<<3|0), while 18 and 26 are fields 2 and 3 as length-delimited
         * nested messages (2<<3|2, 3<<3|2), whose defaults are null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26},
                new String[]{"u32_subcmd", "msg_get_unread_num", "msg_read_msg"},
                new Object[]{0, null, null}, ReqBody.class);
    }

    public static final class GetUnreadNumReq extends MessageMicro<GetUnreadNumReq> {
        public static final int ENUM_GROUP_TYPE_FIELD_NUMBER = 1;

        public final PBEnumField enum_group_type = MicroField.initEnum(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                new String[]{"enum_group_type"},
                new Object[]{0}, GetUnreadNumReq.class);
    }

    public static final class ReadMsgReq extends MessageMicro<ReadMsgReq> {
        public static final int ENUM_GROUP_TYPE_FIELD_NUMBER = 1;
        public static final int U64_GROUP_UIN_FIELD_NUMBER = 2;
        public static final int U32_READ_SEQ_FIELD_NUMBER = 3;

        public final PBEnumField enum_group_type = MicroField.initEnum(0);
        public final PBUInt64Field u64_group_uin = MicroField.initUInt64(0L);
        public final PBUInt32Field u32_read_seq = MicroField.initUInt32(0);

        /**
         * Tags 8, 16 and 24 are fields 1 to 3, all varints; the default for the 64-bit group uin
         * is written as 0L so it is a Long like the field it belongs to.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24},
                new String[]{"enum_group_type", "u64_group_uin", "u32_read_seq"},
                new Object[]{0, 0L, 0}, ReadMsgReq.class);
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        public static final int MSG_ERR_INFO_FIELD_NUMBER = 1;
        public static final int MSG_GET_UNREAD_NUM_FIELD_NUMBER = 2;

        public CmdErrorCode msg_err_info = new CmdErrorCode();
        public GetUnreadNumRsp msg_get_unread_num = new GetUnreadNumRsp();

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18},
                new String[]{"msg_err_info", "msg_get_unread_num"},
                new Object[]{null, null}, RspBody.class);
    }

    public static final class CmdErrorCode extends MessageMicro<CmdErrorCode> {
        public static final int UINT32_CODE_FIELD_NUMBER = 1;

        public final PBUInt32Field uint32_code = MicroField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                new String[]{"uint32_code"},
                new Object[]{0}, CmdErrorCode.class);
    }

    public static final class GetUnreadNumRsp extends MessageMicro<GetUnreadNumRsp> {
        public static final int MSG_UNREAD_NUM_FIELD_NUMBER = 1;

        /**
         * Each UnreadNum in the list is written as its own length-delimited entry under tag 10
         * (1<<3|2), so an empty list writes nothing and the response then holds no per-group
         * entries.
         */
        public final PBRepeatMessageField<GetUnreadNumRsp.UnreadNum> msg_unread_num = MicroField.initRepeatMessage(GetUnreadNumRsp.UnreadNum.class);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"msg_unread_num"},
                new Object[]{null}, GetUnreadNumRsp.class);

        public static final class UnreadNum extends MessageMicro<GetUnreadNumRsp.UnreadNum> {
            public static final int ENUM_GROUP_TYPE_FIELD_NUMBER = 1;
            public static final int U64_GROUP_UIN_FIELD_NUMBER = 2;
            public static final int U32_CURR_SEQ_FIELD_NUMBER = 3;
            public static final int U32_READ_SEQ_FIELD_NUMBER = 4;

            public final PBEnumField enum_group_type = MicroField.initEnum(0);
            public final PBUInt64Field u64_group_uin = MicroField.initUInt64(0L);
            public final PBUInt32Field u32_curr_seq = MicroField.initUInt32(0);
            public final PBUInt32Field u32_read_seq = MicroField.initUInt32(0);

            /**
             * Four varint fields numbered 1 to 4 give tags 8, 16, 24 and 32; both sequence numbers
             * default to 0 when they are absent.
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32},
                    new String[]{"enum_group_type", "u64_group_uin", "u32_curr_seq", "u32_read_seq"},
                    new Object[]{0, 0L, 0, 0}, UnreadNum.class);
        }
    }
}
