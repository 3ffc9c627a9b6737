/*
 * Defines the messages of a configuration fetch. ReqGetConfig sends a list of ConfigSeq entries (a
 * type and a version each), a string and a DeviceInfo that nests a Screen description.
 * RespGetConfig answers with a list of Config entries, each a type, a version and a list of
 * content strings. In every message the public *_FIELD_NUMBER constants, the field wrappers and
 * the __fieldMap__ arrays run in the same order. Each tag in a map is the protobuf key (field
 * number << 3) | wire type.
 */
package com.tencent.serverconfig;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class ServerConfiguration {
    /**
     * Only holds the nested message types and is never instantiated.
     */
    private ServerConfiguration() {}

    /**
     * Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited (wire type 2): a repeated
     * message, a string and a nested message.
     */
    public static final class ReqGetConfig extends MessageMicro<ReqGetConfig> {
        public static final int SEQ_LIST_FIELD_NUMBER = 1;
        public static final int STR_INFO_FIELD_NUMBER = 2;
        public static final int DEVICE_INFO_FIELD_NUMBER = 3;

        public final PBRepeatMessageField<ConfigSeq> seq_list = MicroField.initRepeatMessage(ConfigSeq.class);
        public final PBStringField str_info = MicroField.initString("");
        /**
         * Unlike the final wrappers, this is an assignable field that starts as an empty
         * DeviceInfo.
         */
        public DeviceInfo device_info = new DeviceInfo();

        /**
         * Worked key: 26 = 3 << 3 | 2, which is field 3, length-delimited. The defaults are null
         * for the two message fields and "" for the string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26},
                new String[]{"seq_list", "str_info", "device_info"},
                new Object[]{null, "", null}, ReqGetConfig.class);
    }

    public static final class ConfigSeq extends MessageMicro<ConfigSeq> {
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int VERSION_FIELD_NUMBER = 2;

        public final PBUInt32Field type = MicroField.initUInt32(0);
        public final PBUInt32Field version = MicroField.initUInt32(0);

        /**
         * Tags 8 and 16 are fields 1 and 2 sent as varints (wire type 0), and both default to 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
                new String[]{"type", "version"},
                new Object[]{0, 0}, ConfigSeq.class);
    }

    public static final class DeviceInfo extends MessageMicro<DeviceInfo> {
        public static final int SCREEN_FIELD_NUMBER = 1;

        public Screen screen = new Screen();

        /**
         * The single tag 10 carries screen as a length-delimited nested message.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"screen"},
                new Object[]{null}, DeviceInfo.class);
    }

    public static final class Screen extends MessageMicro<Screen> {
        public static final int MODEL_FIELD_NUMBER = 1;
        public static final int WIDTH_FIELD_NUMBER = 2;
        public static final int HEIGHT_FIELD_NUMBER = 3;
        public static final int DPI_FIELD_NUMBER = 4;
        public static final int MULTI_TOUCH_FIELD_NUMBER = 5;

        public final PBStringField model = MicroField.initString("");
        public final PBUInt32Field width = MicroField.initUInt32(0);
        public final PBUInt32Field height = MicroField.initUInt32(0);
        public final PBUInt32Field dpi = MicroField.initUInt32(0);
        public final PBBoolField multi_touch = MicroField.initBool(false);

        /**
         * model is field 1, length-delimited (10). width, height, dpi and multi_touch are varint
         * fields 2 to 5 with tags 16, 24, 32 and 40; for example 40 = 5 << 3 | 0. The bool travels
         * as a varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 40},
                new String[]{"model", "width", "height", "dpi", "multi_touch"},
                new Object[]{"", 0, 0, 0, false}, Screen.class);
    }

    public static final class RespGetConfig extends MessageMicro<RespGetConfig> {
        public static final int CONFIG_LIST_FIELD_NUMBER = 1;

        public final PBRepeatMessageField<Config> config_list = MicroField.initRepeatMessage(Config.class);

        /**
         * The response has only one field: the repeated Config list under tag 10.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"config_list"},
                new Object[]{null}, RespGetConfig.class);
    }

    public static final class Config extends MessageMicro<Config> {
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int VERSION_FIELD_NUMBER = 2;
        public static final int CONTENT_LIST_FIELD_NUMBER = 3;

        public final PBUInt32Field type = MicroField.initUInt32(0);
        public final PBUInt32Field version = MicroField.initUInt32(0);
        /**
         * Each string in this list is written as its own occurrence of field 3.
         */
        public final PBRepeatField<String> content_list = MicroField.initRepeat(PBStringField.DEFAULT_INSTANCE);

        /**
         * Tag 26 marks content_list as length-delimited field 3, and "" is the default of a single
         * element.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26},
                new String[]{"type", "version", "content_list"},
                new Object[]{0, 0, ""}, Config.class);
    }
}
