/*
 * Defines the protobuf header that wraps a message. MsgHead nests a content header, a routing
 * header, extra info and a login signature, and the routing header in turn nests five
 * sub-messages, down to InstInfo, PhoneInfo and TmpMsgToken at the leaves. Scalar members are
 * final MicroField wrappers, while nested message members are plain non-final fields that each
 * hold a fresh instance from construction. Each __fieldMap__ lists wire tags, names and defaults
 * in parallel, with tag = field number << 3 | wire type. Integers and enums use wire type 0; bytes
 * and nested messages use 2 and have a null default slot.
 */
package tencent.im.cs;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class head {
    /**
     * Only groups the nested classes; nothing here creates an instance.
     */
    private head() {}

    /**
     * Top-level header; all four fields are nested messages, so a new MsgHead starts with an
     * instance of each sub-header to fill in.
     */
    public static final class MsgHead extends MessageMicro<MsgHead> {
        /**
         * Each constant equals its tag >> 3 in the map below, for example 10 >> 3 = 1.
         */
        public static final int MSG_CONTENT_HEAD_FIELD_NUMBER = 1;
        public static final int MSG_ROUTINE_HEAD_FIELD_NUMBER = 2;
        public static final int MSG_EXTRA_INFO_FIELD_NUMBER = 3;
        public static final int MSG_QQLOGIN_SIG_FIELD_NUMBER = 4;

        /**
         * Non-final, so a caller can assign a different ContentHead instead of filling this one.
         */
        public ContentHead msg_content_head = new ContentHead();
        public RoutineHead msg_routine_head = new RoutineHead();
        public MsgExtraInfo msg_extra_info = new MsgExtraInfo();
        public QQLoginSig msg_qqlogin_sig = new QQLoginSig();

        /**
         * Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2, the length-delimited encoding
         * every nested message here uses; their defaults are null rather than an instance.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34},
                new String[]{"msg_content_head", "msg_routine_head", "msg_extra_info", "msg_qqlogin_sig"},
                new Object[]{null, null, null, null}, MsgHead.class);
    }

    /**
     * Eight 32-bit counters and times, all sent as varints.
     */
    public static final class ContentHead extends MessageMicro<ContentHead> {
        public static final int UINT32_TYPE_FIELD_NUMBER = 1;
        public static final int UINT32_SUBTYPE_FIELD_NUMBER = 2;
        public static final int UINT32_SEQ_FIELD_NUMBER = 3;
        public static final int UINT32_RAND_FIELD_NUMBER = 4;
        public static final int UINT32_CLIENT_TIME_FIELD_NUMBER = 5;
        public static final int UINT32_USER_CMD_FIELD_NUMBER = 6;
        public static final int UINT32_SERVER_TIME_FIELD_NUMBER = 7;
        public static final int UINT32_SERVER_SEQ_FIELD_NUMBER = 8;

        public final PBUInt32Field uint32_type = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_subtype = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_seq = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_rand = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_client_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_user_cmd = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_server_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_server_seq = MicroField.initUInt32(0);

        /**
         * Field n has tag n << 3 for n = 1 to 8, so 8 through 64 in steps of 8, each with default
         * 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64},
                new String[]{"uint32_type", "uint32_subtype", "uint32_seq", "uint32_rand", "uint32_client_time", "uint32_user_cmd", "uint32_server_time", "uint32_server_seq"},
                new Object[]{0, 0, 0, 0, 0, 0, 0, 0}, ContentHead.class);
    }

    /**
     * Holds five routing sub-messages, each created at construction.
     */
    public static final class RoutineHead extends MessageMicro<RoutineHead> {
        public static final int MSG_C2C_INFO_FIELD_NUMBER = 1;
        public static final int MSG_C2C_TEMP_INFO_FIELD_NUMBER = 2;
        public static final int MSG_CONF_INFO_FIELD_NUMBER = 3;
        public static final int MSG_INST_CTRL_FIELD_NUMBER = 4;
        public static final int MSG_TEAM_INFO_FIELD_NUMBER = 5;

        public C2CInfo msg_c2c_info = new C2CInfo();
        public C2CTempInfo msg_c2c_temp_info = new C2CTempInfo();
        public ConfInfo msg_conf_info = new ConfInfo();
        public InstCtrl msg_inst_ctrl = new InstCtrl();
        public TeamInfo msg_team_info = new TeamInfo();

        /**
         * Tags 10 to 42 in steps of 8 are fields 1 to 5, all wire type 2 with null defaults.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42},
                new String[]{"msg_c2c_info", "msg_c2c_temp_info", "msg_conf_info", "msg_inst_ctrl", "msg_team_info"},
                new Object[]{null, null, null, null, null}, RoutineHead.class);
    }

    /**
     * Sender and receiver values with their enum types, two PhoneInfo records and nickname bytes.
     */
    public static final class C2CInfo extends MessageMicro<C2CInfo> {
        public static final int UINT64_FROM_UIN_FIELD_NUMBER = 1;
        public static final int UINT64_TO_UIN_FIELD_NUMBER = 2;
        public static final int UINT64_FROM_UIN_BINDED_FIELD_NUMBER = 3;
        public static final int UINT64_TO_UIN_BINDED_FIELD_NUMBER = 4;
        public static final int ENUM_FROM_UIN_TYPE_FIELD_NUMBER = 5;
        public static final int ENUM_TO_UIN_TYPE_FIELD_NUMBER = 6;
        public static final int ENUM_TO_UIN_BINDED_TYPE_FIELD_NUMBER = 7;
        public static final int UINT32_FROM_INDENTITY_FOR_CLIENT_FIELD_NUMBER = 8;
        public static final int MSG_FROM_PHONEINFO_FIELD_NUMBER = 9;
        public static final int MSG_TO_PHONEINFO_FIELD_NUMBER = 10;
        public static final int BYTES_FROM_UIN_NICK_FIELD_NUMBER = 11;

        public final PBUInt64Field uint64_from_uin = MicroField.initUInt64(0L);
        public final PBUInt64Field uint64_to_uin = MicroField.initUInt64(0L);
        public final PBUInt64Field uint64_from_uin_binded = MicroField.initUInt64(0L);
        public final PBUInt64Field uint64_to_uin_binded = MicroField.initUInt64(0L);
        /**
         * Enums start at 0 and go out as varints, so the map gives them a plain Integer 0 default
         * just like the uint32 fields.
         */
        public final PBEnumField enum_from_uin_type = MicroField.initEnum(0);
        public final PBEnumField enum_to_uin_type = MicroField.initEnum(0);
        public final PBEnumField enum_to_uin_binded_type = MicroField.initEnum(0);
        public final PBUInt32Field uint32_from_indentity_for_client = MicroField.initUInt32(0);
        /**
         * The same PhoneInfo class serves both directions; the two fields differ only by tag, 74
         * for field 9 and 82 for field 10.
         */
        public PhoneInfo msg_from_phoneinfo = new PhoneInfo();
        public PhoneInfo msg_to_phoneinfo = new PhoneInfo();
        public final PBBytesField bytes_from_uin_nick = MicroField.initBytes(ByteStringMicro.EMPTY);

        /**
         * Fields 1 to 8 are varints at 8 through 64, with uint64 defaults 0L and enum and uint32
         * defaults 0; fields 9 and 10 are nested (74, 82, null defaults), and field 11 is bytes at
         * 90 = 11 << 3 | 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64, 74, 82, 90},
                new String[]{"uint64_from_uin", "uint64_to_uin", "uint64_from_uin_binded", "uint64_to_uin_binded", "enum_from_uin_type", "enum_to_uin_type", "enum_to_uin_binded_type", "uint32_from_indentity_for_client", "msg_from_phoneinfo", "msg_to_phoneinfo", "bytes_from_uin_nick"},
                new Object[]{0L, 0L, 0L, 0L, 0, 0, 0, 0, null, null, ByteStringMicro.EMPTY}, C2CInfo.class);
    }

    /**
     * Repeats C2CInfo's eleven fields with the same numbers and tags, then adds a nested token and
     * an enum.
     */
    public static final class C2CTempInfo extends MessageMicro<C2CTempInfo> {
        public static final int UINT64_FROM_UIN_FIELD_NUMBER = 1;
        public static final int UINT64_TO_UIN_FIELD_NUMBER = 2;
        public static final int UINT64_FROM_UIN_BINDED_FIELD_NUMBER = 3;
        public static final int UINT64_TO_UIN_BINDED_FIELD_NUMBER = 4;
        public static final int ENUM_FROM_UIN_TYPE_FIELD_NUMBER = 5;
        public static final int ENUM_TO_UIN_TYPE_FIELD_NUMBER = 6;
        public static final int ENUM_TO_UIN_BINDED_TYPE_FIELD_NUMBER = 7;
        public static final int UINT32_FROM_INDENTITY_FOR_CLIENT_FIELD_NUMBER = 8;
        public static final int MSG_FROM_PHONEINFO_FIELD_NUMBER = 9;
        public static final int MSG_TO_PHONEINFO_FIELD_NUMBER = 10;
        public static final int BYTES_FROM_UIN_NICK_FIELD_NUMBER = 11;
        public static final int MSG_TMP_SIG_FIELD_NUMBER = 12;
        public static final int ENUM_TO_DOMAIN_FIELD_NUMBER = 13;

        public final PBUInt64Field uint64_from_uin = MicroField.initUInt64(0L);
        public final PBUInt64Field uint64_to_uin = MicroField.initUInt64(0L);
        public final PBUInt64Field uint64_from_uin_binded = MicroField.initUInt64(0L);
        public final PBUInt64Field uint64_to_uin_binded = MicroField.initUInt64(0L);
        public final PBEnumField enum_from_uin_type = MicroField.initEnum(0);
        public final PBEnumField enum_to_uin_type = MicroField.initEnum(0);
        public final PBEnumField enum_to_uin_binded_type = MicroField.initEnum(0);
        public final PBUInt32Field uint32_from_indentity_for_client = MicroField.initUInt32(0);
        public PhoneInfo msg_from_phoneinfo = new PhoneInfo();
        public PhoneInfo msg_to_phoneinfo = new PhoneInfo();
        public final PBBytesField bytes_from_uin_nick = MicroField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Field 12, nested, so its tag is 98 = 12 << 3 | 2 with a null default.
         */
        public TmpMsgToken msg_tmp_sig = new TmpMsgToken();
        /**
         * Field 13, an enum sent as a varint under tag 104 = 13 << 3.
         */
        public final PBEnumField enum_to_domain = MicroField.initEnum(0);

        /**
         * The first eleven entries of all three arrays are identical to C2CInfo's; only 98 and 104
         * are new.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64, 74, 82, 90, 98, 104},
                new String[]{"uint64_from_uin", "uint64_to_uin", "uint64_from_uin_binded", "uint64_to_uin_binded", "enum_from_uin_type", "enum_to_uin_type", "enum_to_uin_binded_type", "uint32_from_indentity_for_client", "msg_from_phoneinfo", "msg_to_phoneinfo", "bytes_from_uin_nick", "msg_tmp_sig", "enum_to_domain"},
                new Object[]{0L, 0L, 0L, 0L, 0, 0, 0, 0, null, null, ByteStringMicro.EMPTY, null, 0}, C2CTempInfo.class);
    }

    /**
     * Same-named fields sit at other numbers than in C2CInfo: uint64_to_uin is field 4 here but 2
     * there, so one class's FIELD_NUMBER constants don't apply to the other.
     */
    public static final class ConfInfo extends MessageMicro<ConfInfo> {
        public static final int UINT64_FROM_UIN_FIELD_NUMBER = 1;
        public static final int ENUM_FROM_UIN_TYPE_FIELD_NUMBER = 2;
        public static final int UINT64_CONF_UIN_FIELD_NUMBER = 3;
        public static final int UINT64_TO_UIN_FIELD_NUMBER = 4;
        public static final int BYTES_FROM_UIN_NICK_FIELD_NUMBER = 5;
        public static final int ENUM_TO_UIN_TYPE_FIELD_NUMBER = 6;
        public static final int UINT32_FROM_UIN_IMAGE_ID_FIELD_NUMBER = 7;

        public final PBUInt64Field uint64_from_uin = MicroField.initUInt64(0L);
        public final PBEnumField enum_from_uin_type = MicroField.initEnum(0);
        public final PBUInt64Field uint64_conf_uin = MicroField.initUInt64(0L);
        public final PBUInt64Field uint64_to_uin = MicroField.initUInt64(0L);
        public final PBBytesField bytes_from_uin_nick = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBEnumField enum_to_uin_type = MicroField.initEnum(0);
        public final PBUInt32Field uint32_from_uin_image_id = MicroField.initUInt32(0);

        /**
         * Tags run 8, 16, 24 and 32 as varints for fields 1 to 4, then 42 = 5 << 3 | 2 for the
         * nickname bytes, then 48 and 56 as varints for fields 6 and 7.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 48, 56},
                new String[]{"uint64_from_uin", "enum_from_uin_type", "uint64_conf_uin", "uint64_to_uin", "bytes_from_uin_nick", "enum_to_uin_type", "uint32_from_uin_image_id"},
                new Object[]{0L, 0, 0L, 0L, ByteStringMicro.EMPTY, 0, 0}, ConfInfo.class);
    }

    /**
     * Three varint fields: a 64-bit sender value, its enum type and a 64-bit team value.
     */
    public static final class TeamInfo extends MessageMicro<TeamInfo> {
        public static final int UINT64_FROM_UIN_FIELD_NUMBER = 1;
        public static final int ENUM_FROM_UIN_TYPE_FIELD_NUMBER = 2;
        public static final int UINT64_TEAM_UIN_FIELD_NUMBER = 3;

        public final PBUInt64Field uint64_from_uin = MicroField.initUInt64(0L);
        public final PBEnumField enum_from_uin_type = MicroField.initEnum(0);
        public final PBUInt64Field uint64_team_uin = MicroField.initUInt64(0L);

        /**
         * 8, 16 and 24 are fields 1 to 3 with wire type 0; the defaults follow the types, 0L, 0,
         * 0L.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24},
                new String[]{"uint64_from_uin", "enum_from_uin_type", "uint64_team_uin"},
                new Object[]{0L, 0, 0L}, TeamInfo.class);
    }

    /**
     * One repeated list of InstInfo entries plus a single InstInfo.
     */
    public static final class InstCtrl extends MessageMicro<InstCtrl> {
        public static final int RPT_MSG_SEND_TO_INST_FIELD_NUMBER = 1;
        public static final int MSG_FROM_INST_FIELD_NUMBER = 2;

        /**
         * A repeated nested message: the list starts empty and each element is encoded as its own
         * tag-10 entry.
         */
        public final PBRepeatMessageField<InstInfo> rpt_msg_send_to_inst = MicroField.initRepeatMessage(InstInfo.class);
        public InstInfo msg_from_inst = new InstInfo();

        /**
         * Both fields use wire type 2 (10 and 18); the repeated one also gets null in the defaults
         * array, as the single nested one does.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18},
                new String[]{"rpt_msg_send_to_inst", "msg_from_inst"},
                new Object[]{null, null}, InstCtrl.class);
    }

    /**
     * Holds a single bytes value under field 1.
     */
    public static final class InstInfo extends MessageMicro<InstInfo> {
        public static final int BYTES_GUID_FIELD_NUMBER = 1;

        public final PBBytesField bytes_guid = MicroField.initBytes(ByteStringMicro.EMPTY);

        /**
         * Tag 10 = 1 << 3 | 2, with ByteStringMicro.EMPTY as default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"bytes_guid"},
                new Object[]{ByteStringMicro.EMPTY}, InstInfo.class);
    }

    /**
     * Two nested configs followed by three 32-bit flags.
     */
    public static final class MsgExtraInfo extends MessageMicro<MsgExtraInfo> {
        public static final int MSG_DESTROY_TIME_CONFIG_FIELD_NUMBER = 1;
        public static final int MSG_ENCRYPT_INFO_FIELD_NUMBER = 2;
        public static final int UINT32_NOTIFY_FLAG_FIELD_NUMBER = 3;
        public static final int UINT32_MSG_COMPATIBILITY_TYPE_FIELD_NUMBER = 4;
        public static final int UINT32_SYNC_FROM_OLD_SYSTEM_FIELD_NUMBER = 5;

        public MsgDestroyTimeConfigInfo msg_destroy_time_config = new MsgDestroyTimeConfigInfo();
        public MsgEncryptInfo msg_encrypt_info = new MsgEncryptInfo();
        public final PBUInt32Field uint32_notify_flag = MicroField.initUInt32(0);
        /**
         * The capital C appears in both the field name and the names array below; the two
         * spellings must stay identical.
         */
        public final PBUInt32Field uint32_msg_Compatibility_type = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_sync_from_old_system = MicroField.initUInt32(0);

        /**
         * 10 and 18 are the nested fields 1 and 2 with null defaults; 24, 32 and 40 are varint
         * fields 3 to 5 defaulting to 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 32, 40},
                new String[]{"msg_destroy_time_config", "msg_encrypt_info", "uint32_notify_flag", "uint32_msg_Compatibility_type", "uint32_sync_from_old_system"},
                new Object[]{null, null, 0, 0, 0}, MsgExtraInfo.class);
    }

    /**
     * Two MsgDestroyTimeInfo records of the same shape, told apart only by field number.
     */
    public static final class MsgDestroyTimeConfigInfo extends MessageMicro<MsgDestroyTimeConfigInfo> {
        public static final int MSG_SERVER_TIME_CONFIG_FIELD_NUMBER = 1;
        public static final int MSG_CLIENT_TIME_CONFIG_FIELD_NUMBER = 2;

        public MsgDestroyTimeInfo msg_server_time_config = new MsgDestroyTimeInfo();
        public MsgDestroyTimeInfo msg_client_time_config = new MsgDestroyTimeInfo();

        /**
         * Fields 1 and 2, both length-delimited at tags 10 and 18, with null defaults.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18},
                new String[]{"msg_server_time_config", "msg_client_time_config"},
                new Object[]{null, null}, MsgDestroyTimeConfigInfo.class);
    }

    /**
     * A length, a 64-bit id and two time values; only field 2 is 64-bit.
     */
    public static final class MsgDestroyTimeInfo extends MessageMicro<MsgDestroyTimeInfo> {
        public static final int UINT32_TIME_LENGTH_FIELD_NUMBER = 1;
        public static final int UINT64_SET_QCALLID_FIELD_NUMBER = 2;
        public static final int UINT32_SET_TIME_FIELD_NUMBER = 3;
        public static final int UINT32_SET_TIME_US_FIELD_NUMBER = 4;

        public final PBUInt32Field uint32_time_length = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_set_qcallid = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_set_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_set_time_us = MicroField.initUInt32(0);

        /**
         * All varints at 8, 16, 24 and 32; the 0L at index 1 matches the uint64 field at the same
         * position.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32},
                new String[]{"uint32_time_length", "uint64_set_qcallid", "uint32_set_time", "uint32_set_time_us"},
                new Object[]{0, 0L, 0, 0}, MsgDestroyTimeInfo.class);
    }

    /**
     * A flag, digest bytes, a 64-bit key id and key bytes, so varint and bytes fields alternate.
     */
    public static final class MsgEncryptInfo extends MessageMicro<MsgEncryptInfo> {
        public static final int UINT32_ENCRYPT_FLAG_FIELD_NUMBER = 1;
        public static final int BYTES_MSG_DIGEST_FIELD_NUMBER = 2;
        public static final int UINT64_AUTH_KEY_ID_FIELD_NUMBER = 3;
        public static final int BYTES_AUTH_KEY_FIELD_NUMBER = 4;

        public final PBUInt32Field uint32_encrypt_flag = MicroField.initUInt32(0);
        public final PBBytesField bytes_msg_digest = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field uint64_auth_key_id = MicroField.initUInt64(0L);
        public final PBBytesField bytes_auth_key = MicroField.initBytes(ByteStringMicro.EMPTY);

        /**
         * 8 and 24 are varints for fields 1 and 3; 18 and 34 are bytes fields 2 and 4 with wire
         * type 2, for example 34 = 4 << 3 | 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 34},
                new String[]{"uint32_encrypt_flag", "bytes_msg_digest", "uint64_auth_key_id", "bytes_auth_key"},
                new Object[]{0, ByteStringMicro.EMPTY, 0L, ByteStringMicro.EMPTY}, MsgEncryptInfo.class);
    }

    /**
     * Two 32-bit values, carried inside C2CTempInfo as its field 12.
     */
    public static final class TmpMsgToken extends MessageMicro<TmpMsgToken> {
        public static final int UINT32_C2C_TYPE_FIELD_NUMBER = 1;
        public static final int UINT32_SERVICE_TYPE_FIELD_NUMBER = 2;

        public final PBUInt32Field uint32_c2c_type = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_service_type = MicroField.initUInt32(0);

        /**
         * Tags 8 and 16, varint fields 1 and 2, defaults 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
                new String[]{"uint32_c2c_type", "uint32_service_type"},
                new Object[]{0, 0}, TmpMsgToken.class);
    }

    /**
     * A 64-bit uin value, a type, signature bytes and an appid value.
     */
    public static final class QQLoginSig extends MessageMicro<QQLoginSig> {
        public static final int UINT64_UIN_FIELD_NUMBER = 1;
        public static final int UINT32_TYPE_FIELD_NUMBER = 2;
        public static final int BYTES_SIG_FIELD_NUMBER = 3;
        public static final int UINT32_APPID_FIELD_NUMBER = 4;

        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_type = MicroField.initUInt32(0);
        public final PBBytesField bytes_sig = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_appid = MicroField.initUInt32(0);

        /**
         * Fields 1, 2 and 4 are varints at 8, 16 and 32; field 3 is bytes at 26 = 3 << 3 | 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32},
                new String[]{"uint64_uin", "uint32_type", "bytes_sig", "uint32_appid"},
                new Object[]{0L, 0, ByteStringMicro.EMPTY, 0}, QQLoginSig.class);
    }

    /**
     * Three bytes fields; used for both phone slots of C2CInfo and C2CTempInfo.
     */
    public static final class PhoneInfo extends MessageMicro<PhoneInfo> {
        public static final int BYTES_NATION_FIELD_NUMBER = 1;
        public static final int BYTES_UIN_MOBILE_FIELD_NUMBER = 2;
        public static final int BYTES_PREFIX_FIELD_NUMBER = 3;

        public final PBBytesField bytes_nation = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_uin_mobile = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_prefix = MicroField.initBytes(ByteStringMicro.EMPTY);

        /**
         * Tags 10, 18 and 26, each length-delimited and each defaulting to ByteStringMicro.EMPTY.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26},
                new String[]{"bytes_nation", "bytes_uin_mobile", "bytes_prefix"},
                new Object[]{ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, PhoneInfo.class);
    }
}
