package tencent.im.im_service.stat_reg;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class stat_reg {
    private stat_reg() {}

    public static final class RspBody extends MessageMicro<RspBody> {
        public static final int ENUM_CMD_ERROR_CODE_FIELD_NUMBER = 1;
        public static final int UINT32_UPDATE_FLAG_FIELD_NUMBER = 2;
        public static final int UINT32_TIMESTAMP_FIELD_NUMBER = 3;

        public tencent.im.im_service.common.imsvc_common.CmdErrorCode enum_cmd_error_code = new tencent.im.im_service.common.imsvc_common.CmdErrorCode();
        public final PBUInt32Field uint32_update_flag = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_timestamp = MicroField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24},
                new String[]{"enum_cmd_error_code", "uint32_update_flag", "uint32_timestamp"},
                new Object[]{null, 0, 0}, RspBody.class);
    }
}
