/*
 * Protobuf classes for one pushed message, nested four levels deep. MsgBody holds a sub-command
 * number and a SubCmd0x3PushBody. That body holds an AppID wrapper, a conf uin and an
 * AppTipNotify. AppTipNotify in turn holds an action, text bytes, two sequence numbers and an
 * AppTip with icon and tooltip bytes and two report ids. A reader parses MsgBody and walks down
 * this chain; every nested message field starts as an empty instance.
 */
package tencent.im.s2c.msgtype0x210;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class submsgtype0x26 {
    private submsgtype0x26() {}

    public static final class MsgBody extends MessageMicro<MsgBody> {
        public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
        public static final int MSG_SUBCMD_0X3_PUSH_BODY_FIELD_NUMBER = 2;

        public final PBUInt32Field uint32_sub_cmd = MicroField.initUInt32(0);
        public SubCmd0x3PushBody msg_subcmd_0x3_push_body = new SubCmd0x3PushBody();

        /**
         * Tag 8 is field 1 as a varint; tag 18 is field 2, the nested push body, length-delimited
         * (2<<3|2).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18},
                new String[]{"uint32_sub_cmd", "msg_subcmd_0x3_push_body"},
                new Object[]{0, null}, MsgBody.class);
    }

    public static final class SubCmd0x3PushBody extends MessageMicro<SubCmd0x3PushBody> {
        public static final int MSG_APP_ID_FIELD_NUMBER = 1;
        public static final int UINT64_CONF_UIN_FIELD_NUMBER = 2;
        public static final int MSG_APP_TIP_NOTIFY_FIELD_NUMBER = 3;

        /**
         * The app id is wrapped in its own message instead of being a plain uint64, so on the wire
         * it is field 1 with tag 10, containing a further tag 8 varint.
         */
        public AppID msg_app_id = new AppID();
        public final PBUInt64Field uint64_conf_uin = MicroField.initUInt64(0L);
        public AppTipNotify msg_app_tip_notify = new AppTipNotify();

        /**
         * Tags 10 and 26 are the two nested messages and 16 is the conf uin varint; the default
         * array mirrors this with null, 0L and null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26},
                new String[]{"msg_app_id", "uint64_conf_uin", "msg_app_tip_notify"},
                new Object[]{null, 0L, null}, SubCmd0x3PushBody.class);
    }

    public static final class AppID extends MessageMicro<AppID> {
        public static final int UINT64_APP_ID_FIELD_NUMBER = 1;

        public final PBUInt64Field uint64_app_id = MicroField.initUInt64(0L);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                new String[]{"uint64_app_id"},
                new Object[]{0L}, AppID.class);
    }

    public static final class AppTipNotify extends MessageMicro<AppTipNotify> {
        public static final int MSG_APP_TIP_FIELD_NUMBER = 1;
        public static final int UINT32_ACTION_FIELD_NUMBER = 2;
        public static final int BYTES_TEXT_FIELD_NUMBER = 3;
        public static final int UINT32_NOTIFY_SEQ_FIELD_NUMBER = 4;
        public static final int UINT32_NEEDED_TIP_INFO_SEQ_FIELD_NUMBER = 5;

        public AppTip msg_app_tip = new AppTip();
        public final PBUInt32Field uint32_action = MicroField.initUInt32(0);
        /**
         * Kept as raw bytes; this class does no character decoding.
         */
        public final PBBytesField bytes_text = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_notify_seq = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_needed_tip_info_seq = MicroField.initUInt32(0);

        /**
         * Tag 10 is the nested AppTip and 26 the raw text bytes; 16, 32 and 40 are the action and
         * the two sequence varints (fields 2, 4 and 5).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32, 40},
                new String[]{"msg_app_tip", "uint32_action", "bytes_text", "uint32_notify_seq", "uint32_needed_tip_info_seq"},
                new Object[]{null, 0, ByteStringMicro.EMPTY, 0, 0}, AppTipNotify.class);
    }

    public static final class AppTip extends MessageMicro<AppTip> {
        public static final int UINT32_TIP_INFO_SEQ_FIELD_NUMBER = 1;
        public static final int BYTES_ICON_FIELD_NUMBER = 2;
        public static final int UINT32_ICON_TIME_STAMP_FIELD_NUMBER = 3;
        public static final int BYTES_TOOLTIP_FIELD_NUMBER = 4;
        public static final int UINT32_REPORTID_CLICK_FIELD_NUMBER = 5;
        public static final int UINT32_REPORTID_SHOW_FIELD_NUMBER = 6;

        public final PBUInt32Field uint32_tip_info_seq = MicroField.initUInt32(0);
        public final PBBytesField bytes_icon = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_icon_time_stamp = MicroField.initUInt32(0);
        public final PBBytesField bytes_tooltip = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_reportid_click = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_reportid_show = MicroField.initUInt32(0);

        /**
         * Fields 2 and 4 hold bytes and so use wire type 2 (18 = 2<<3|2, 34 = 4<<3|2); the other
         * four are varints at 8, 24, 40 and 48.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 34, 40, 48},
                new String[]{"uint32_tip_info_seq", "bytes_icon", "uint32_icon_time_stamp", "bytes_tooltip", "uint32_reportid_click", "uint32_reportid_show"},
                new Object[]{0, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, 0, 0}, AppTip.class);
    }
}
