/*
 * Models a request to remove messages and its reply. ReqBody lists any number of MsgKey entries,
 * each built from two 64-bit uins and two 32-bit values, and RspBody returns one CmdErrorCode. All
 * three are MessageMicro classes described by parallel tag, name and default arrays.
 */
package tencent.im.im_service.msg_remove;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class svccmd_im_msg_msg_remove {
    private svccmd_im_msg_msg_remove() {}

    public static final class ReqBody extends MessageMicro<ReqBody> {
        public static final int RPT_MSG_MSG_KEY_FIELD_NUMBER = 1;

        /**
         * A repeated message field whose list starts empty. Each MsgKey is written as its own
         * length-delimited entry under tag 10. The field map gives it a null default, as every
         * message-typed field in these files has.
         */
        public final PBRepeatMessageField<MsgKey> rpt_msg_msg_key = MicroField.initRepeatMessage(MsgKey.class);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"rpt_msg_msg_key"},
                new Object[]{null}, ReqBody.class);
    }

    public static final class MsgKey extends MessageMicro<MsgKey> {
        public static final int UINT64_FROM_UIN_FIELD_NUMBER = 1;
        public static final int UINT64_TO_UIN_FIELD_NUMBER = 2;
        public static final int UINT32_RAND_FIELD_NUMBER = 3;
        public static final int UINT32_SEQ_FIELD_NUMBER = 4;

        public final PBUInt64Field uint64_from_uin = MicroField.initUInt64(0L);
        public final PBUInt64Field uint64_to_uin = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_rand = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_seq = MicroField.initUInt32(0);

        /**
         * All four fields are varints (wire type 0). Tags 8, 16, 24 and 32 are field numbers 1 to
         * 4 shifted left by three. The uin fields hold 64-bit values; rand and seq hold 32-bit
         * values.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32},
                new String[]{"uint64_from_uin", "uint64_to_uin", "uint32_rand", "uint32_seq"},
                new Object[]{0L, 0L, 0, 0}, MsgKey.class);
    }

    /**
     * The reply holds only the nested error code, length-delimited under tag 10.
     */
    public static final class RspBody extends MessageMicro<RspBody> {
        public static final int MSG_CMD_ERROR_CODE_FIELD_NUMBER = 1;

        public tencent.im.im_service.common.imsvc_common.CmdErrorCode msg_cmd_error_code = new tencent.im.im_service.common.imsvc_common.CmdErrorCode();

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"msg_cmd_error_code"},
                new Object[]{null}, RspBody.class);
    }
}
