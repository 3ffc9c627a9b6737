/*
 * Defines the protobuf request and response bodies for fetching group messages, built on the
 * MessageMicro framework. ReqBody holds a repeated list of GroupMsgReq entries. Each entry names a
 * group by type and 64-bit uin, plus an ending sequence and a message count. RspBody returns a
 * command error code and a repeated list of GroupMsgRsp entries. Each of those carries a group uin
 * and type, a repeated list of Msg messages and a finished flag. Every class registers its fields
 * through a static FieldMap whose tag, name and default arrays line up by index.
 */
package tencent.im.im_service.get_confmsg;

import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

import tencent.im.im_service.common.imsvc_common;
import tencent.im.im_service.msg_common.imsvc_msg_common;

public final class svccmd_im_msg_get_confmsg {
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_ZERO = 0;

    public static final class GroupMsgReq extends MessageMicro {
        public static final int ENUM_GROUP_TYPE_FIELD_NUMBER = 1;
        public static final int U32_MSG_NUM_FIELD_NUMBER = 4;
        public static final int U32_MSG_SEQ_END_FIELD_NUMBER = 3;
        public static final int U64_GROUP_UIN_FIELD_NUMBER = 2;
        /**
         * Each tag is the field number shifted left three bits plus wire type 0 for varints, so 8,
         * 16, 24 and 32 are fields 1 to 4, matching the FIELD_NUMBER constants above. The defaults
         * are 0L for the 64-bit uin and 0 for the rest.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"enum_group_type", "u64_group_uin", "u32_msg_seq_end", "u32_msg_num"}, new Object[]{0, 0L, 0, 0}, GroupMsgReq.class);
        public final PBEnumField enum_group_type = MicroField.initEnum(0);
        public final PBUInt64Field u64_group_uin = MicroField.initUInt64(0);
        public final PBUInt32Field u32_msg_seq_end = MicroField.initUInt32(0);
        public final PBUInt32Field u32_msg_num = MicroField.initUInt32(0);
    }

    public static final class GroupMsgRsp extends MessageMicro {
        public static final int ENUM_GROUP_TYPE_FIELD_NUMBER = 2;
        public static final int RPT_MSG_MSG_FIELD_NUMBER = 3;
        public static final int U64_GROUP_UIN_FIELD_NUMBER = 1;
        public static final int UINT32_IS_FINISHED_FIELD_NUMBER = 4;
        /**
         * Tag 26 is field 3 with wire type 2 (length-delimited), because rpt_msg_msg holds
         * embedded Msg messages. Its default slot is therefore null rather than a number, while
         * the varint fields 1, 2 and 4 use tags 8, 16 and 32.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32}, new String[]{"u64_group_uin", "enum_group_type", "rpt_msg_msg", "uint32_is_finished"}, new Object[]{0L, 0, null, 0}, GroupMsgRsp.class);
        public final PBUInt64Field u64_group_uin = MicroField.initUInt64(0);
        public final PBEnumField enum_group_type = MicroField.initEnum(0);
        public final PBRepeatMessageField rpt_msg_msg = MicroField.initRepeatMessage(imsvc_msg_common.Msg.class);
        public final PBUInt32Field uint32_is_finished = MicroField.initUInt32(0);
    }

    public static final class RspBody extends MessageMicro {
        public static final int MSG_CMD_ERROR_CODE_FIELD_NUMBER = 1;
        public static final int RPT_MSG_GROUP_MSG_RSP_FIELD_NUMBER = 2;
        /**
         * Both tags use wire type 2: 10 is field 1 and 18 is field 2, each an embedded message, so
         * both defaults are null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"msg_cmd_error_code", "rpt_msg_group_msg_rsp"}, new Object[]{null, null}, RspBody.class);
        public imsvc_common.CmdErrorCode msg_cmd_error_code = new imsvc_common.CmdErrorCode();
        public final PBRepeatMessageField rpt_msg_group_msg_rsp = MicroField.initRepeatMessage(GroupMsgRsp.class);
    }

    public static final class ReqBody extends MessageMicro {
        public static final int RPT_MSG_GROUP_MSG_REQ_FIELD_NUMBER = 1;
        /**
         * Tag 10 is field 1 as a length-delimited entry, repeated once per GroupMsgReq in the
         * list.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"rpt_msg_group_msg_req"}, new Object[]{null}, ReqBody.class);
        public final PBRepeatMessageField rpt_msg_group_msg_req = MicroField.initRepeatMessage(GroupMsgReq.class);
    }

    private svccmd_im_msg_get_confmsg() {
    }
}
