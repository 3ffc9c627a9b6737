/*
 * Defines a system-message command. ReqBody holds an operation type, an InviteQQToMultiSharp
 * payload and a message head, and RspBody answers with a CmdErrorCode. The invite payload pairs
 * one uint64 code with a list of 64-bit uins.
 */
package tencent.im.im_service.system_msg;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class svc_im_msg_system_msg {
    private svc_im_msg_system_msg() {}

    public static final class ReqBody extends MessageMicro<ReqBody> {
        public static final int UINT32_OP_TYPE_FIELD_NUMBER = 1;
        public static final int MSG_INVITE_QQ_INFO_FIELD_NUMBER = 2;
        public static final int MSG_MSG_HEAD_FIELD_NUMBER = 3;

        public final PBUInt32Field uint32_op_type = MicroField.initUInt32(0);
        public InviteQQToMultiSharp msg_invite_qq_info = new InviteQQToMultiSharp();
        public tencent.im.cs.head.MsgHead msg_msg_head = new tencent.im.cs.head.MsgHead();

        /**
         * Tag 8 is field 1 as a varint. Tags 18 and 26 are fields 2 and 3 as length-delimited
         * nested messages, and their defaults are null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26},
                new String[]{"uint32_op_type", "msg_invite_qq_info", "msg_msg_head"},
                new Object[]{0, null, null}, ReqBody.class);
    }

    public static final class InviteQQToMultiSharp extends MessageMicro<InviteQQToMultiSharp> {
        public static final int UINT64_CONF_CODE_FIELD_NUMBER = 1;
        public static final int RPT_UINT64_UIN_LIST_FIELD_NUMBER = 2;

        public final PBUInt64Field uint64_conf_code = MicroField.initUInt64(0L);
        /**
         * A repeated uint64 under tag 16 (field 2, wire type 0), so each uin is written as its own
         * tagged varint. The 0L in the field map is the element default, and the list starts
         * empty.
         */
        public final PBRepeatField<Long> rpt_uint64_uin_list = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
                new String[]{"uint64_conf_code", "rpt_uint64_uin_list"},
                new Object[]{0L, 0L}, InviteQQToMultiSharp.class);
    }

    /**
     * The only reply content is the nested CmdErrorCode under tag 10, which is created empty along
     * with the body.
     */
    public static final class RspBody extends MessageMicro<RspBody> {
        public static final int MSG_CMD_ERROR_CODE_FIELD_NUMBER = 1;

        public tencent.im.im_service.common.imsvc_common.CmdErrorCode msg_cmd_error_code = new tencent.im.im_service.common.imsvc_common.CmdErrorCode();

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"msg_cmd_error_code"},
                new Object[]{null}, RspBody.class);
    }
}
