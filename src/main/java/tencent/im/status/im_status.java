/*
 * Declares protobuf message types for user and instance status exchanges, each a nested
 * MessageMicro subclass that pairs public field objects with a static __fieldMap__ listing wire
 * tags, field names and defaults as parallel arrays in field-number order. UserStatus records sit
 * at the centre: requests such as ChangeStatusReq, PushUserStatusReq and PushStatusBindInfoReq,
 * and responses such as PullStatusResp and PullCustomResp, carry them. Each UserStatus nests an
 * AppInfo list, and each AppInfo nests InstanceInfo and InstanceInfoField lists. InstanceInfoField
 * in turn gathers sixteen small sub-messages. Every tag follows the protobuf key rule field_number
 * × 8 + wire_type, using type 0 for varints, 2 for bytes and embedded messages, and 5 for fixed32.
 */
package tencent.im.status;

import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBFixed32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

import tencent.im.common.im_common;

/**
 * Has no fields of its own and serves only as a namespace: every message type is a static nested
 * class, so callers write im_status.UserStatus, im_status.InstanceInfo and so on.
 */
public final class im_status {

    /**
     * Private and empty, so no im_status instance can be created from outside; only the nested
     * message classes get instances.
     */
    private im_status() {
    }

    /**
     * Holds two lists of MainStatusResultInfo, split by field number into friend_result_list (1)
     * and unfriend_result_list (2). Both list fields are final and assigned at construction, so
     * the field objects themselves are never null even when no entries arrive.
     */
    public static final class PullUinListMainStatusResp extends MessageMicro {

        public static final int FRIEND_RESULT_LIST_FIELD_NUMBER = 1;

        public static final int UNFRIEND_RESULT_LIST_FIELD_NUMBER = 2;

        public final PBRepeatMessageField friend_result_list = MicroField.initRepeatMessage(MainStatusResultInfo.class);

        public final PBRepeatMessageField unfriend_result_list = MicroField.initRepeatMessage(MainStatusResultInfo.class);

        /**
         * Tags 10 and 18 are 1×8+2 and 2×8+2, the length-delimited type used for embedded
         * messages, so each list element travels as its own tagged entry. The null default slots
         * belong to the repeated message fields, which have no scalar default.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10,18}, new String[]{"friend_result_list","unfriend_result_list"}, new Object[]{null,null}, PullUinListMainStatusResp.class);
    }

    /**
     * One result entry made of eleven uint32 varints and one bytes field. Here uin is a
     * PBUInt32Field and so holds at most 32 bits, unlike the PBUInt64Field uin in UserStatus,
     * LastLoginInfo and PullFriendRichStatusResp.
     */
    public static final class MainStatusResultInfo extends MessageMicro {

        public static final int UIN_FIELD_NUMBER = 1;

        public static final int CTYPE_FIELD_NUMBER = 2;

        public static final int IP_FIELD_NUMBER = 3;

        public static final int PORT_FIELD_NUMBER = 4;

        public static final int STATUS_FIELD_NUMBER = 5;

        public static final int VERSION_FIELD_NUMBER = 6;

        public static final int SC2CKEY_FIELD_NUMBER = 7;

        public static final int FLAG_FIELD_NUMBER = 8;

        public static final int SEQ_FIELD_NUMBER = 9;

        public static final int CREFRESH_FIELD_NUMBER = 10;

        public static final int STAT_FIELD_NUMBER = 11;

        public static final int STAT_FLAG_FIELD_NUMBER = 12;

        public final PBUInt32Field uin = MicroField.initUInt32(0);

        public final PBUInt32Field ctype = MicroField.initUInt32(0);

        /**
         * A plain uint32 varint, unlike the client_ip, notify_ip and sso_ip fields elsewhere,
         * which are PBFixed32Field. On the wire a varint takes one to five bytes depending on
         * magnitude, while fixed32 always takes four.
         */
        public final PBUInt32Field ip = MicroField.initUInt32(0);

        public final PBUInt32Field port = MicroField.initUInt32(0);

        public final PBUInt32Field status = MicroField.initUInt32(0);

        public final PBUInt32Field version = MicroField.initUInt32(0);

        /**
         * The only bytes field in this type. Its initial value is ByteStringMicro.EMPTY, so
         * reading it before anything is set gives a zero-length byte string rather than null.
         */
        public final PBBytesField sc2ckey = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBUInt32Field flag = MicroField.initUInt32(0);

        public final PBUInt32Field seq = MicroField.initUInt32(0);

        public final PBUInt32Field crefresh = MicroField.initUInt32(0);

        public final PBUInt32Field stat = MicroField.initUInt32(0);

        public final PBUInt32Field stat_flag = MicroField.initUInt32(0);

        /**
         * The twelve tags run from 8 to 96 in steps of 8, except 58. That value is 7×8+2, the
         * length-delimited key for sc2ckey, where a varint key would have been 56. Its default
         * slot is ByteStringMicro.EMPTY, while the other eleven hold Integer 0.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 58, 64, 72, 80, 88, 96}, new String[]{"uin", "ctype", "ip", "port", "status", "version", "sc2ckey", "flag", "seq", "crefresh", "stat", "stat_flag"}, new Object[]{0, 0, 0, 0, 0, 0, ByteStringMicro.EMPTY, 0, 0, 0, 0, 0}, MainStatusResultInfo.class);
    }

    /**
     * Pairs two repeated uint64 lists, friend_uin_list and unfriend_uin_list, with a single uint32
     * field, uint32_mobile_first. By name it is the request side of PullUinListMainStatusResp.
     */
    public static final class PullUinListMainStatusReq extends MessageMicro {

        public static final int FRIEND_UIN_LIST_FIELD_NUMBER = 1;

        public static final int UNFRIEND_UIN_LIST_FIELD_NUMBER = 2;

        public static final int UINT32_MOBILE_FIRST_FIELD_NUMBER = 3;

        /**
         * Built from PBUInt64Field.DEFAULT_INSTANCE, so each element is a 64-bit value. That is
         * wider than the uint32 uin returned in MainStatusResultInfo.
         */
        public final PBRepeatField friend_uin_list = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);

        public final PBRepeatField unfriend_uin_list = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);

        public final PBUInt32Field uint32_mobile_first = MicroField.initUInt32(0);

        /**
         * The repeated scalars keep wire type 0, giving tags 8 and 16 rather than the 10 and 18
         * that packed encoding (wire type 2) would use, so each element is written as its own key
         * plus varint. Their default slots are Long 0L to match the 64-bit elements, while
         * uint32_mobile_first gets Integer 0.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"friend_uin_list", "unfriend_uin_list", "uint32_mobile_first"}, new Object[]{0L, 0L, 0}, PullUinListMainStatusReq.class);
    }

    /**
     * Three uint32 varints at tags 8, 16 and 24. The same class is embedded in ChangeStatusReq as
     * field 4 (tag 34) and in ChangeStatusResp as field 1 (tag 10), so only the enclosing key
     * differs between the two directions.
     */
    public static final class CheckUinUpdate extends MessageMicro {

        public static final int REQ_FIELD_NUMBER = 1;

        public static final int UPDATE_FIELD_NUMBER = 2;

        public static final int SEQ_FIELD_NUMBER = 3;

        public final PBUInt32Field req = MicroField.initUInt32(0);

        public final PBUInt32Field update = MicroField.initUInt32(0);

        public final PBUInt32Field seq = MicroField.initUInt32(0);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"req", "update", "seq"}, new Object[]{0, 0, 0}, CheckUinUpdate.class);
    }

    /**
     * Groups sixteen sub-messages, one per field number from 1 to 16, each a small type declared
     * alongside it. Unlike the scalar field objects, these members are non-final and start as
     * fresh empty instances. Nested access such as conn_info.kick_mode therefore works on a new
     * object without a null check, and a caller may also assign a whole replacement instance.
     */
    public static final class InstanceInfoField extends MessageMicro {

        public static final int INIT_PARAM_FIELD_NUMBER = 1;

        public static final int COMMON_FIELD_NUMBER = 2;

        public static final int APP_TYPE_FIELD_NUMBER = 3;

        public static final int CONN_INFO_FIELD_NUMBER = 4;

        public static final int MB_STATUS_FIELD_NUMBER = 5;

        public static final int SSO_INFO_FIELD_NUMBER = 6;

        public static final int IMEI_FIELD_NUMBER = 7;

        public static final int GUID_FIELD_NUMBER = 8;

        public static final int MM_STATUS_FIELD_NUMBER = 9;

        public static final int PUSH_CFG_FIELD_NUMBER = 10;

        public static final int PUSH_LOG_FIELD_NUMBER = 11;

        public static final int BROAD_STATUS_FIELD_NUMBER = 12;

        public static final int BIND_INFO_FIELD_NUMBER = 13;

        public static final int PUSH_TIME_LINE_FIELD_NUMBER = 14;

        public static final int LANG_FIELD_NUMBER = 15;

        public static final int MSG_PUSH_FIELD_NUMBER = 16;

        public SyncDataInitParam init_param = new SyncDataInitParam();

        public ImagentCommon common = new ImagentCommon();

        public MBWeakAppType app_type = new MBWeakAppType();

        public MBWeakConnectInfo conn_info = new MBWeakConnectInfo();

        public MBWeakStatus mb_status = new MBWeakStatus();

        public MBWeakSSOInfo sso_info = new MBWeakSSOInfo();

        public MBWeakIMEI imei = new MBWeakIMEI();

        public MBWeakGUID guid = new MBWeakGUID();

        public MicroMsgStatus mm_status = new MicroMsgStatus();

        public MBWeakPushCfg push_cfg = new MBWeakPushCfg();

        public PushLog push_log = new PushLog();

        public BroadcastStatus broad_status = new BroadcastStatus();

        public BindInfo bind_info = new BindInfo();

        public PushTimeLine push_time_line = new PushTimeLine();

        public LocalLang lang = new LocalLang();

        public MBWeakMsgPush msg_push = new MBWeakMsgPush();

        /**
         * Every tag has wire type 2 and they step by 8 from 10 to 130. The last one, 130 = 16×8+2,
         * is the only key here of 128 or above, so its varint key needs two bytes while the other
         * fifteen fit in one. All sixteen default slots are null because every field is a message.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 50, 58, 66, 74, 82, 90, 98, 106, 114, 122, 130}, new String[]{"init_param", "common", "app_type", "conn_info", "mb_status", "sso_info", "imei", "guid", "mm_status", "push_cfg", "push_log", "broad_status", "bind_info", "push_time_line", "lang", "msg_push"}, new Object[]{null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null}, InstanceInfoField.class);
    }

    /**
     * Eight uint32 varints followed by add_group_push, a repeated uint64 list. That list is the
     * only repeated field in this type and the only one whose default slot is Long 0L.
     */
    public static final class MBWeakMsgPush extends MessageMicro {

        public static final int BACK_GROUND_FIELD_NUMBER = 1;

        public static final int TOKEN_VERSION_FIELD_NUMBER = 2;

        public static final int PUSH_MSG_FIELD_NUMBER = 3;

        public static final int TIME_ZONE_FIELD_NUMBER = 4;

        public static final int SOUND_SWITCH_FIELD_NUMBER = 5;

        public static final int PUSH_SOUND_FIELD_NUMBER = 6;

        public static final int PUSH_TIME_BEGIN_FIELD_NUMBER = 7;

        public static final int PUSH_TIME_END_FIELD_NUMBER = 8;

        public static final int ADD_GROUP_PUSH_FIELD_NUMBER = 9;

        public final PBUInt32Field back_ground = MicroField.initUInt32(0);

        public final PBUInt32Field token_version = MicroField.initUInt32(0);

        public final PBUInt32Field push_msg = MicroField.initUInt32(0);

        public final PBUInt32Field time_zone = MicroField.initUInt32(0);

        public final PBUInt32Field sound_switch = MicroField.initUInt32(0);

        public final PBUInt32Field push_sound = MicroField.initUInt32(0);

        public final PBUInt32Field push_time_begin = MicroField.initUInt32(0);

        public final PBUInt32Field push_time_end = MicroField.initUInt32(0);

        public final PBRepeatField add_group_push = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);

        /**
         * The tags are n×8 for n from 1 to 9, all wire type 0, so even the repeated add_group_push
         * is written as one key plus varint per element. Nothing in this type ties push_time_begin
         * to push_time_end; each is an independent uint32.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64, 72}, new String[]{"back_ground", "token_version", "push_msg", "time_zone", "sound_switch", "push_sound", "push_time_begin", "push_time_end", "add_group_push"}, new Object[]{0, 0, 0, 0, 0, 0, 0, 0, 0L}, MBWeakMsgPush.class);
    }

    /**
     * Wraps a single uint32 so that it can occupy the message-typed lang slot, field 15 (tag 122),
     * of InstanceInfoField.
     */
    public static final class LocalLang extends MessageMicro {

        public static final int UINT32_LANG_ID_FIELD_NUMBER = 1;

        public final PBUInt32Field uint32_lang_id = MicroField.initUInt32(0);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uint32_lang_id"}, new Object[]{0}, LocalLang.class);
    }

    /**
     * Two independent uint32 varints at tags 8 and 16. The type is embedded as push_time_line,
     * field 14 (tag 114), of InstanceInfoField.
     */
    public static final class PushTimeLine extends MessageMicro {

        public static final int UINT32_PUSHTIME_FIELD_NUMBER = 1;

        public static final int UINT32_ENDTIME_FIELD_NUMBER = 2;

        public final PBUInt32Field uint32_pushtime = MicroField.initUInt32(0);

        public final PBUInt32Field uint32_endtime = MicroField.initUInt32(0);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint32_pushtime", "uint32_endtime"}, new Object[]{0, 0}, PushTimeLine.class);
    }

    /**
     * Mixes three widths and kinds. uint64_uin is a 64-bit varint with a Long 0L default,
     * uint32_inst_id is a 32-bit varint, and signature is an embedded im_common.Signature from
     * another package.
     */
    public static final class BindInfo extends MessageMicro {

        public static final int UINT64_UIN_FIELD_NUMBER = 1;

        public static final int UINT32_INST_ID_FIELD_NUMBER = 2;

        public static final int SIGNATURE_FIELD_NUMBER = 3;

        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0);

        public final PBUInt32Field uint32_inst_id = MicroField.initUInt32(0);

        /**
         * Non-final and preset to an empty Signature, so callers can fill its fields in place. Its
         * field map entry uses tag 26 = 3×8+2 with a null default, as for every embedded message
         * here.
         */
        public im_common.Signature signature = new im_common.Signature();

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"uint64_uin", "uint32_inst_id", "signature"}, new Object[]{0L, 0, null}, BindInfo.class);
    }

    /**
     * Two uint32 varints at tags 8 and 16. Field names match those of MBWeakAppType and
     * MicroMsgStatus, but the field numbers differ: here status is 1 and client_type is 2.
     */
    public static final class BroadcastStatus extends MessageMicro {

        public static final int STATUS_FIELD_NUMBER = 1;

        public static final int CLIENT_TYPE_FIELD_NUMBER = 2;

        public final PBUInt32Field status = MicroField.initUInt32(0);

        public final PBUInt32Field client_type = MicroField.initUInt32(0);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"status", "client_type"}, new Object[]{0, 0}, BroadcastStatus.class);
    }

    /**
     * login_time is a uint32 varint, but client_ip is fixed32 and so always four bytes on the
     * wire.
     */
    public static final class PushLog extends MessageMicro {

        public static final int LOGIN_TIME_FIELD_NUMBER = 1;

        public static final int CLIENT_IP_FIELD_NUMBER = 2;

        public final PBUInt32Field login_time = MicroField.initUInt32(0);

        public final PBFixed32Field client_ip = MicroField.initFixed32(0);

        /**
         * Tag 21 is 2×8+5, the 32-bit wire type that matches the PBFixed32Field client_ip; a
         * varint at field 2 would have been 16.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 21}, new String[]{"login_time", "client_ip"}, new Object[]{0, 0}, PushLog.class);
    }

    /**
     * begin_hour and end_hour are independent uint32 varints, at tags 8 and 16. The type is
     * embedded as push_cfg, field 10 (tag 82), of InstanceInfoField.
     */
    public static final class MBWeakPushCfg extends MessageMicro {

        public static final int BEGIN_HOUR_FIELD_NUMBER = 1;

        public static final int END_HOUR_FIELD_NUMBER = 2;

        public final PBUInt32Field begin_hour = MicroField.initUInt32(0);

        public final PBUInt32Field end_hour = MicroField.initUInt32(0);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"begin_hour", "end_hour"}, new Object[]{0, 0}, MBWeakPushCfg.class);
    }

    /**
     * Starts with the same two fields as MBWeakAppType, client_type and client_version, then adds
     * status and a fixed32 client_ip.
     */
    public static final class MicroMsgStatus extends MessageMicro {

        public static final int CLIENT_TYPE_FIELD_NUMBER = 1;

        public static final int CLIENT_VERSION_FIELD_NUMBER = 2;

        public static final int STATUS_FIELD_NUMBER = 3;

        public static final int CLIENT_IP_FIELD_NUMBER = 4;

        public final PBUInt32Field client_type = MicroField.initUInt32(0);

        public final PBUInt32Field client_version = MicroField.initUInt32(0);

        public final PBUInt32Field status = MicroField.initUInt32(0);

        public final PBFixed32Field client_ip = MicroField.initFixed32(0);

        /**
         * Tag 37 is 4×8+5 for the fixed32 client_ip. The three varints before it use the plain n×8
         * keys 8, 16 and 24.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 37}, new String[]{"client_type", "client_version", "status", "client_ip"}, new Object[]{0, 0, 0, 0}, MicroMsgStatus.class);
    }

    /**
     * Wraps a single bytes field and appears as the guid sub-message, field 8 (tag 66), of
     * InstanceInfoField. The flat InstanceInfo carries a bytes field of the same name directly as
     * bytes_guid, field 26.
     */
    public static final class MBWeakGUID extends MessageMicro {

        public static final int BYTES_GUID_FIELD_NUMBER = 1;

        public final PBBytesField bytes_guid = MicroField.initBytes(ByteStringMicro.EMPTY);

        /**
         * The tag is 10 = 1 × 8 + 2. An unset bytes field defaults to ByteStringMicro.EMPTY, not null.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"bytes_guid"}, new Object[]{ByteStringMicro.EMPTY}, MBWeakGUID.class);
    }

    /**
     * Wraps a single bytes field and appears as the imei sub-message, field 7 (tag 58), of
     * InstanceInfoField. InstanceInfo carries bytes_imei directly as field 21 (tag 170).
     */
    public static final class MBWeakIMEI extends MessageMicro {

        public static final int BYTES_IMEI_FIELD_NUMBER = 1;

        public final PBBytesField bytes_imei = MicroField.initBytes(ByteStringMicro.EMPTY);

        /**
         * Tag 10 is 1×8+2. The bytes default slot matches the ByteStringMicro.EMPTY initial value
         * of bytes_imei.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"bytes_imei"}, new Object[]{ByteStringMicro.EMPTY}, MBWeakIMEI.class);
    }

    /**
     * sso_ip is fixed32, while sso_port and client_id are varints. InstanceInfo repeats the same
     * three names as fields 23 to 25 with the same encodings.
     */
    public static final class MBWeakSSOInfo extends MessageMicro {

        public static final int SSO_IP_FIELD_NUMBER = 1;

        public static final int SSO_PORT_FIELD_NUMBER = 2;

        public static final int CLIENT_ID_FIELD_NUMBER = 3;

        public final PBFixed32Field sso_ip = MicroField.initFixed32(0);

        public final PBUInt32Field sso_port = MicroField.initUInt32(0);

        public final PBUInt32Field client_id = MicroField.initUInt32(0);

        /**
         * 13 is 1×8+5 for the fixed32 sso_ip; 16 and 24 are plain varint keys for fields 2 and 3.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{13, 16, 24}, new String[]{"sso_ip", "sso_port", "client_id"}, new Object[]{0, 0, 0}, MBWeakSSOInfo.class);
    }

    /**
     * Wraps a single uint32 status so that it can sit as the message-typed mb_status, field 5 (tag
     * 42), of InstanceInfoField.
     */
    public static final class MBWeakStatus extends MessageMicro {

        public static final int STATUS_FIELD_NUMBER = 1;

        public final PBUInt32Field status = MicroField.initUInt32(0);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"status"}, new Object[]{0}, MBWeakStatus.class);
    }

    /**
     * A fixed32 notify_ip plus four varints. InstanceInfo carries the same five names as direct
     * fields: notify_ip at 7, notify_port at 8, kick_mode at 13, conn_type at 22 and network_type
     * at 27.
     */
    public static final class MBWeakConnectInfo extends MessageMicro {

        public static final int NOTIFY_IP_FIELD_NUMBER = 1;

        public static final int NOTIFY_PORT_FIELD_NUMBER = 2;

        public static final int CONN_TYPE_FIELD_NUMBER = 3;

        public static final int KICK_MODE_FIELD_NUMBER = 4;

        public static final int NETWORK_TYPE_FIELD_NUMBER = 5;

        public final PBFixed32Field notify_ip = MicroField.initFixed32(0);

        public final PBUInt32Field notify_port = MicroField.initUInt32(0);

        public final PBUInt32Field conn_type = MicroField.initUInt32(0);

        public final PBUInt32Field kick_mode = MicroField.initUInt32(0);

        public final PBUInt32Field network_type = MicroField.initUInt32(0);

        /**
         * Only the first tag, 13 = 1×8+5, uses the 32-bit wire type; 16 through 40 are varint keys
         * for fields 2 to 5.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{13, 16, 24, 32, 40}, new String[]{"notify_ip", "notify_port", "conn_type", "kick_mode", "network_type"}, new Object[]{0, 0, 0, 0, 0}, MBWeakConnectInfo.class);
    }

    /**
     * Two uint32 varints, client_type and client_version, embedded as app_type, field 3 (tag 26),
     * of InstanceInfoField.
     */
    public static final class MBWeakAppType extends MessageMicro {

        public static final int CLIENT_TYPE_FIELD_NUMBER = 1;

        public static final int CLIENT_VERSION_FIELD_NUMBER = 2;

        public final PBUInt32Field client_type = MicroField.initUInt32(0);

        public final PBUInt32Field client_version = MicroField.initUInt32(0);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"client_type", "client_version"}, new Object[]{0, 0}, MBWeakAppType.class);
    }

    /**
     * Two fixed32 fields, client_ip at field 1 and notify_ip at field 6, surround four varints,
     * and notify_port follows as a seventh. In this file each PBFixed32Field is paired with a tag
     * ending in wire type 5 and each varint field with type 0, so a new field must follow the same
     * pairing.
     */
    public static final class ImagentCommon extends MessageMicro {

        public static final int CLIENT_IP_FIELD_NUMBER = 1;

        public static final int STATUS_FIELD_NUMBER = 2;

        public static final int CLIENT_VERSION_FIELD_NUMBER = 3;

        public static final int CLIENT_TYPE_FIELD_NUMBER = 4;

        public static final int USER_FLAG_FIELD_NUMBER = 5;

        public static final int NOTIFY_IP_FIELD_NUMBER = 6;

        public static final int NOTIFY_PORT_FIELD_NUMBER = 7;

        public final PBFixed32Field client_ip = MicroField.initFixed32(0);

        public final PBUInt32Field status = MicroField.initUInt32(0);

        public final PBUInt32Field client_version = MicroField.initUInt32(0);

        public final PBUInt32Field client_type = MicroField.initUInt32(0);

        public final PBUInt32Field user_flag = MicroField.initUInt32(0);

        public final PBFixed32Field notify_ip = MicroField.initFixed32(0);

        public final PBUInt32Field notify_port = MicroField.initUInt32(0);

        /**
         * 13 = 1×8+5 and 53 = 6×8+5 mark the two fixed32 fields. The others are varint keys 16,
         * 24, 32, 40 and 56.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{13, 16, 24, 32, 40, 53, 56}, new String[]{"client_ip", "status", "client_version", "client_type", "user_flag", "notify_ip", "notify_port"}, new Object[]{0, 0, 0, 0, 0, 0, 0}, ImagentCommon.class);
    }

    /**
     * Two uint32 varints, and the first sub-message of InstanceInfoField, sitting at field 1 with
     * tag 10.
     */
    public static final class SyncDataInitParam extends MessageMicro {

        public static final int LOGIN_TIME_FIELD_NUMBER = 1;

        public static final int TIMEOUT_LEVEL_FIELD_NUMBER = 2;

        public final PBUInt32Field login_time = MicroField.initUInt32(0);

        public final PBUInt32Field timeout_level = MicroField.initUInt32(0);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"login_time", "timeout_level"}, new Object[]{0, 0}, SyncDataInitParam.class);
    }

    /**
     * A flat per-instance record of thirty scalar fields numbered 1 to 30, with no nested
     * messages. Several values that InstanceInfoField splits into sub-messages appear here as
     * direct fields instead, such as client_type, notify_ip, sso_port, bytes_imei and bytes_guid.
     */
    public static final class InstanceInfo extends MessageMicro {

        public static final int INSTANCE_ID_FIELD_NUMBER = 1;

        public static final int STATUS_FIELD_NUMBER = 2;

        public static final int CLIENT_TYPE_FIELD_NUMBER = 3;

        public static final int CLIENT_VERSION_FIELD_NUMBER = 4;

        public static final int RICHSTATUS_SEQ_FIELD_NUMBER = 5;

        public static final int RICHSTATUS_REFRESH_FIELD_NUMBER = 6;

        public static final int NOTIFY_IP_FIELD_NUMBER = 7;

        public static final int NOTIFY_PORT_FIELD_NUMBER = 8;

        public static final int LAST_ACTIVE_TIME_FIELD_NUMBER = 9;

        public static final int LOGIN_TIME_FIELD_NUMBER = 10;

        public static final int USER_FLAG_FIELD_NUMBER = 11;

        public static final int SECURE_FLAG_FIELD_NUMBER = 12;

        public static final int KICK_MODE_FIELD_NUMBER = 13;

        public static final int CLIENT_IP_FIELD_NUMBER = 14;

        public static final int APP_TYPE_FIELD_NUMBER = 15;

        public static final int SERVER_ID_FIELD_NUMBER = 16;

        public static final int LOCAL_ID_FIELD_NUMBER = 17;

        public static final int CONN_IP_FIELD_NUMBER = 18;

        public static final int ACTIVE_STATUS_FIELD_NUMBER = 19;

        public static final int LOGIN_TYPE_FIELD_NUMBER = 20;

        public static final int BYTES_IMEI_FIELD_NUMBER = 21;

        public static final int CONN_TYPE_FIELD_NUMBER = 22;

        public static final int SSO_IP_FIELD_NUMBER = 23;

        public static final int SSO_PORT_FIELD_NUMBER = 24;

        public static final int CLIENT_ID_FIELD_NUMBER = 25;

        public static final int BYTES_GUID_FIELD_NUMBER = 26;

        public static final int NETWORK_TYPE_FIELD_NUMBER = 27;

        public static final int TIMEOUT_LEVEL_FIELD_NUMBER = 28;

        public static final int UINT64_BIND_UIN_FIELD_NUMBER = 29;

        public static final int UINT64_BIND_QCALL_FIELD_NUMBER = 30;

        public final PBUInt32Field instance_id = MicroField.initUInt32(0);

        public final PBUInt32Field status = MicroField.initUInt32(0);

        public final PBUInt32Field client_type = MicroField.initUInt32(0);

        public final PBUInt32Field client_version = MicroField.initUInt32(0);

        public final PBUInt32Field richstatus_seq = MicroField.initUInt32(0);

        public final PBUInt32Field richstatus_refresh = MicroField.initUInt32(0);

        /**
         * fixed32, so its key uses wire type 5 (61 = 7×8+5) and the value always takes four bytes.
         */
        public final PBFixed32Field notify_ip = MicroField.initFixed32(0);

        public final PBUInt32Field notify_port = MicroField.initUInt32(0);

        public final PBUInt32Field last_active_time = MicroField.initUInt32(0);

        public final PBUInt32Field login_time = MicroField.initUInt32(0);

        public final PBUInt32Field user_flag = MicroField.initUInt32(0);

        public final PBUInt32Field secure_flag = MicroField.initUInt32(0);

        public final PBUInt32Field kick_mode = MicroField.initUInt32(0);

        public final PBFixed32Field client_ip = MicroField.initFixed32(0);

        public final PBUInt32Field app_type = MicroField.initUInt32(0);

        public final PBUInt32Field server_id = MicroField.initUInt32(0);

        public final PBUInt32Field local_id = MicroField.initUInt32(0);

        public final PBUInt32Field conn_ip = MicroField.initUInt32(0);

        public final PBUInt32Field active_status = MicroField.initUInt32(0);

        public final PBUInt32Field login_type = MicroField.initUInt32(0);

        /**
         * One of the two bytes fields here, along with bytes_guid. Both start as
         * ByteStringMicro.EMPTY rather than null.
         */
        public final PBBytesField bytes_imei = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBUInt32Field conn_type = MicroField.initUInt32(0);

        public final PBFixed32Field sso_ip = MicroField.initFixed32(0);

        public final PBUInt32Field sso_port = MicroField.initUInt32(0);

        public final PBUInt32Field client_id = MicroField.initUInt32(0);

        public final PBBytesField bytes_guid = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBUInt32Field network_type = MicroField.initUInt32(0);

        public final PBUInt32Field timeout_level = MicroField.initUInt32(0);

        /**
         * These two uint64 fields are the last two members and the only ones whose default slots
         * are Long 0L.
         */
        public final PBUInt64Field uint64_bind_uin = MicroField.initUInt64(0);

        public final PBUInt64Field uint64_bind_qcall = MicroField.initUInt64(0);

        /**
         * Keys from field 16 onward (128 and up) need two varint bytes. Wire type 5 marks the
         * three fixed32 fields: 61 for notify_ip (field 7), 117 for client_ip (field 14) and 189
         * for sso_ip (field 23). Wire type 2 marks bytes_imei at 170 = 21×8+2 and bytes_guid at
         * 210 = 26×8+2. Every other key is n×8, ending at 240 for field 30.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 61, 64, 72, 80, 88, 96, 104, 117, 120, 128, 136, 144, 152, 160, 170, 176, 189, 192, 200, 210, 216, 224, 232, 240}, new String[]{"instance_id", "status", "client_type", "client_version", "richstatus_seq", "richstatus_refresh", "notify_ip", "notify_port", "last_active_time", "login_time", "user_flag", "secure_flag", "kick_mode", "client_ip", "app_type", "server_id", "local_id", "conn_ip", "active_status", "login_type", "bytes_imei", "conn_type", "sso_ip", "sso_port", "client_id", "bytes_guid", "network_type", "timeout_level", "uint64_bind_uin", "uint64_bind_qcall"}, new Object[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ByteStringMicro.EMPTY, 0, 0, 0, 0, ByteStringMicro.EMPTY, 0, 0, 0L, 0L}, InstanceInfo.class);
    }

    /**
     * Groups instances under one uint32 app_id. ins_lists holds flat InstanceInfo records and
     * ins_field_lists holds InstanceInfoField records. The two lists are independent fields, so
     * nothing in this type requires them to have equal length or matching order.
     */
    public static final class AppInfo extends MessageMicro {

        public static final int APP_ID_FIELD_NUMBER = 1;

        public static final int INS_LISTS_FIELD_NUMBER = 2;

        public static final int INS_FIELD_LISTS_FIELD_NUMBER = 3;

        public final PBUInt32Field app_id = MicroField.initUInt32(0);

        public final PBRepeatMessageField ins_lists = MicroField.initRepeatMessage(InstanceInfo.class);

        public final PBRepeatMessageField ins_field_lists = MicroField.initRepeatMessage(InstanceInfoField.class);

        /**
         * Tag 8 is the varint app_id, and 18 and 26 are the two length-delimited message lists,
         * whose default slots are null.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"app_id", "ins_lists", "ins_field_lists"}, new Object[]{0, null, null}, AppInfo.class);
    }

    /**
     * The top of the status tree: a 64-bit uin plus a list of AppInfo. It is embedded singly in
     * ChangeStatusReq and PushUserStatusReq, and as a repeated list in PushStatusBindInfoReq,
     * PullCustomResp and PullStatusResp.
     */
    public static final class UserStatus extends MessageMicro {

        public static final int UIN_FIELD_NUMBER = 1;

        public static final int APP_LISTS_FIELD_NUMBER = 2;

        public final PBUInt64Field uin = MicroField.initUInt64(0);

        public final PBRepeatMessageField app_lists = MicroField.initRepeatMessage(AppInfo.class);

        /**
         * uin has a varint key of 8 and a Long 0L default. app_lists has key 18 = 2×8+2 and a null
         * default because it is a message list.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uin", "app_lists"}, new Object[]{0L, null}, UserStatus.class);
    }

    /**
     * Declares no fields, so all three field-map arrays are zero-length and an instance has
     * nothing to set or read.
     */
    public static final class PushStatusBindInfoResp extends MessageMicro {

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], PushStatusBindInfoResp.class);
    }

    /**
     * Places a UserStatus list between the uint32 opration and the uint64 sync_seq, and ends with
     * a uint32 flag.
     */
    public static final class PushStatusBindInfoReq extends MessageMicro {

        public static final int OPRATION_FIELD_NUMBER = 1;

        public static final int REQUSER_STATUS_FIELD_NUMBER = 2;

        public static final int SYNC_SEQ_FIELD_NUMBER = 3;

        public static final int FLAG_FIELD_NUMBER = 4;

        public final PBUInt32Field opration = MicroField.initUInt32(0);

        public final PBRepeatMessageField requser_status = MicroField.initRepeatMessage(UserStatus.class);

        public final PBUInt64Field sync_seq = MicroField.initUInt64(0);

        public final PBUInt32Field flag = MicroField.initUInt32(0);

        /**
         * requser_status takes tag 18 = 2×8+2 with a null default, while sync_seq's default slot
         * is Long 0L to match its 64-bit field.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32}, new String[]{"opration", "requser_status", "sync_seq", "flag"}, new Object[]{0, null, 0L, 0}, PushStatusBindInfoReq.class);
    }

    /**
     * Holds only an embedded CheckUinUpdate at field 1, preset to an empty instance so that its
     * req, update and seq can be read or written directly.
     */
    public static final class ChangeStatusResp extends MessageMicro {

        public static final int CHECK_UIN_UPDATE_FIELD_NUMBER = 1;

        public CheckUinUpdate check_uin_update = new CheckUinUpdate();

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"check_uin_update"}, new Object[]{null}, ChangeStatusResp.class);
    }

    /**
     * Interleaves two embedded messages, user_status and check_uin_update, with three scalars.
     * Both embedded members are non-final and preset to empty instances.
     */
    public static final class ChangeStatusReq extends MessageMicro {

        public static final int OPRATION_FIELD_NUMBER = 1;

        public static final int USER_STATUS_FIELD_NUMBER = 2;

        public static final int FLAG_FIELD_NUMBER = 3;

        public static final int CHECK_UIN_UPDATE_FIELD_NUMBER = 4;

        public static final int SYNC_SEQ_FIELD_NUMBER = 5;

        public final PBUInt32Field opration = MicroField.initUInt32(0);

        public UserStatus user_status = new UserStatus();

        public final PBUInt32Field flag = MicroField.initUInt32(0);

        public CheckUinUpdate check_uin_update = new CheckUinUpdate();

        public final PBUInt64Field sync_seq = MicroField.initUInt64(0);

        /**
         * 18 and 34 carry wire type 2 for the two embedded messages. 8, 24 and 40 are varint keys
         * for opration, flag and sync_seq, and sync_seq alone gets the Long 0L default.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 34, 40}, new String[]{"opration", "user_status", "flag", "check_uin_update", "sync_seq"}, new Object[]{0, null, 0, null, 0L}, ChangeStatusReq.class);
    }

    /**
     * Returns a UserStatus list plus custom_flag. The flag is field 2 here but field 1 in
     * PullCustomReq, so the same name uses key 16 in this type and 8 in the request.
     */
    public static final class PullCustomResp extends MessageMicro {

        public static final int REQUSER_STATUS_FIELD_NUMBER = 1;

        public static final int CUSTOM_FLAG_FIELD_NUMBER = 2;

        public final PBRepeatMessageField requser_status = MicroField.initRepeatMessage(UserStatus.class);

        public final PBUInt32Field custom_flag = MicroField.initUInt32(0);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"requser_status", "custom_flag"}, new Object[]{null, 0}, PullCustomResp.class);
    }

    /**
     * uin_lists is a repeated uint64 at field 2, sitting among three uint32 fields: custom_flag,
     * custom_appid and custom_main.
     */
    public static final class PullCustomReq extends MessageMicro {

        public static final int CUSTOM_FLAG_FIELD_NUMBER = 1;

        public static final int UIN_LISTS_FIELD_NUMBER = 2;

        public static final int CUSTOM_APPID_FIELD_NUMBER = 3;

        public static final int CUSTOM_MAIN_FIELD_NUMBER = 4;

        public final PBUInt32Field custom_flag = MicroField.initUInt32(0);

        public final PBRepeatField uin_lists = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);

        public final PBUInt32Field custom_appid = MicroField.initUInt32(0);

        public final PBUInt32Field custom_main = MicroField.initUInt32(0);

        /**
         * uin_lists keeps varint key 16, one key per element, and its default slot is Long 0L. The
         * three uint32 fields use Integer 0.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"custom_flag", "uin_lists", "custom_appid", "custom_main"}, new Object[]{0, 0L, 0, 0}, PullCustomReq.class);
    }

    /**
     * A single repeated UserStatus list at field 1 (tag 10), the only field in this type.
     */
    public static final class PullStatusResp extends MessageMicro {

        public static final int REQUSER_STATUS_FIELD_NUMBER = 1;

        public final PBRepeatMessageField requser_status = MicroField.initRepeatMessage(UserStatus.class);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"requser_status"}, new Object[]{null}, PullStatusResp.class);
    }

    /**
     * A single repeated uint64 list at field 1. Its tag 8 uses wire type 0 with one key per
     * element, and its default slot is Long 0L.
     */
    public static final class PullStatusReq extends MessageMicro {

        public static final int UIN_LISTS_FIELD_NUMBER = 1;

        public final PBRepeatField uin_lists = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uin_lists"}, new Object[]{0L}, PullStatusReq.class);
    }

    /**
     * Here status is a bytes field, at tag 34 = 4×8+2, instead of the uint32 status used in most
     * other types in this file, so it defaults to ByteStringMicro.EMPTY. uin is 64-bit and result
     * follows as field 5.
     */
    public static final class PullFriendRichStatusResp extends MessageMicro {

        public static final int UIN_FIELD_NUMBER = 1;

        public static final int SEQ_FIELD_NUMBER = 2;

        public static final int ID_FIELD_NUMBER = 3;

        public static final int STATUS_FIELD_NUMBER = 4;

        public static final int RESULT_FIELD_NUMBER = 5;

        public final PBUInt64Field uin = MicroField.initUInt64(0);

        public final PBUInt32Field seq = MicroField.initUInt32(0);

        public final PBUInt32Field id = MicroField.initUInt32(0);

        public final PBBytesField status = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBUInt32Field result = MicroField.initUInt32(0);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40}, new String[]{"uin", "seq", "id", "status", "result"}, new Object[]{0L, 0, 0, ByteStringMicro.EMPTY, 0}, PullFriendRichStatusResp.class);
    }

    /**
     * Shares uin, seq and id with PullFriendRichStatusResp, but flag takes field 3 and moves id to
     * field 4. As a result id is keyed 32 here and 24 in the response.
     */
    public static final class PullFriendRichStatusReq extends MessageMicro {

        public static final int UIN_FIELD_NUMBER = 1;

        public static final int SEQ_FIELD_NUMBER = 2;

        public static final int FLAG_FIELD_NUMBER = 3;

        public static final int ID_FIELD_NUMBER = 4;

        public final PBUInt64Field uin = MicroField.initUInt64(0);

        public final PBUInt32Field seq = MicroField.initUInt32(0);

        public final PBUInt32Field flag = MicroField.initUInt32(0);

        public final PBUInt32Field id = MicroField.initUInt32(0);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"uin", "seq", "flag", "id"}, new Object[]{0L, 0, 0, 0}, PullFriendRichStatusReq.class);
    }

    /**
     * Declares no fields, so its field-map arrays are zero-length and an instance carries no
     * values.
     */
    public static final class PushUserStatusResp extends MessageMicro {

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], PushUserStatusResp.class);
    }

    /**
     * Embeds one UserStatus, preset to an empty instance, rather than the repeated lists used by
     * the pull responses. recv_uin and recv_uin_version are uint32 varints at keys 16 and 24.
     */
    public static final class PushUserStatusReq extends MessageMicro {

        public static final int STATUS_INFO_FIELD_NUMBER = 1;

        public static final int RECV_UIN_FIELD_NUMBER = 2;

        public static final int RECV_UIN_VERSION_FIELD_NUMBER = 3;

        public UserStatus status_info = new UserStatus();

        public final PBUInt32Field recv_uin = MicroField.initUInt32(0);

        public final PBUInt32Field recv_uin_version = MicroField.initUInt32(0);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24}, new String[]{"status_info", "recv_uin", "recv_uin_version"}, new Object[]{null, 0, 0}, PushUserStatusReq.class);
    }

    /**
     * rich_status_info is bytes at field 2 (tag 18) with an EMPTY default. id and conn_ip are
     * uint32 varints at keys 8 and 24.
     */
    public static final class SetRichStatus extends MessageMicro {

        public static final int ID_FIELD_NUMBER = 1;

        public static final int RICH_STATUS_INFO_FIELD_NUMBER = 2;

        public static final int CONN_IP_FIELD_NUMBER = 3;

        public final PBUInt32Field id = MicroField.initUInt32(0);

        public final PBBytesField rich_status_info = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBUInt32Field conn_ip = MicroField.initUInt32(0);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"id", "rich_status_info", "conn_ip"}, new Object[]{0, ByteStringMicro.EMPTY, 0}, SetRichStatus.class);
    }

    /**
     * A 64-bit uin followed by two uint32 fields, last_login_type and show_login_client. Only
     * uin's default slot is Long 0L.
     */
    public static final class LastLoginInfo extends MessageMicro {

        public static final int UIN_FIELD_NUMBER = 1;

        public static final int LAST_LOGIN_TYPE_FIELD_NUMBER = 2;

        public static final int SHOW_LOGIN_CLIENT_FIELD_NUMBER = 3;

        public final PBUInt64Field uin = MicroField.initUInt64(0);

        public final PBUInt32Field last_login_type = MicroField.initUInt32(0);

        public final PBUInt32Field show_login_client = MicroField.initUInt32(0);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"uin", "last_login_type", "show_login_client"}, new Object[]{0L, 0, 0}, LastLoginInfo.class);
    }

    /**
     * Uses the same three uint32 field numbers as PullLastLoginReq. total_req_times is at 1, and
     * next_req_index and next_req_uin take 2 and 3 where the request has current_req_index and
     * current_req_uin. A LastLoginInfo list is added at field 4, tag 34 = 4×8+2.
     */
    public static final class PullLastLoginResp extends MessageMicro {

        public static final int TOTAL_REQ_TIMES_FIELD_NUMBER = 1;

        public static final int NEXT_REQ_INDEX_FIELD_NUMBER = 2;

        public static final int NEXT_REQ_UIN_FIELD_NUMBER = 3;

        public static final int LOGIN_UIN_LIST_FIELD_NUMBER = 4;

        public final PBUInt32Field total_req_times = MicroField.initUInt32(0);

        public final PBUInt32Field next_req_index = MicroField.initUInt32(0);

        public final PBUInt32Field next_req_uin = MicroField.initUInt32(0);

        public final PBRepeatMessageField login_uin_list = MicroField.initRepeatMessage(LastLoginInfo.class);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"total_req_times", "next_req_index", "next_req_uin", "login_uin_list"}, new Object[]{0, 0, 0, null}, PullLastLoginResp.class);
    }

    /**
     * Three uint32 varints at keys 8, 16 and 24, whose numbers line up with the first three fields
     * of PullLastLoginResp.
     */
    public static final class PullLastLoginReq extends MessageMicro {

        public static final int TOTAL_REQ_TIMES_FIELD_NUMBER = 1;

        public static final int CURRENT_REQ_INDEX_FIELD_NUMBER = 2;

        public static final int CURRENT_REQ_UIN_FIELD_NUMBER = 3;

        public final PBUInt32Field total_req_times = MicroField.initUInt32(0);

        public final PBUInt32Field current_req_index = MicroField.initUInt32(0);

        public final PBUInt32Field current_req_uin = MicroField.initUInt32(0);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"total_req_times", "current_req_index", "current_req_uin"}, new Object[]{0, 0, 0}, PullLastLoginReq.class);
    }

    /**
     * A single repeated ClientVersionInfo list at field 1 (tag 10), with a null default slot.
     */
    public static final class PullClientVersionResp extends MessageMicro {

        public static final int MSG_VERSION_INFO_FIELD_NUMBER = 1;

        public final PBRepeatMessageField msg_version_info = MicroField.initRepeatMessage(ClientVersionInfo.class);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_version_info"}, new Object[]{null}, PullClientVersionResp.class);
    }

    /**
     * Two uint32 ids followed by bytes_version, whose key is 26 = 3×8+2. That field's default slot
     * is ByteStringMicro.EMPTY.
     */
    public static final class ClientVersionInfo extends MessageMicro {

        public static final int UINT32_INSTANCE_ID_FIELD_NUMBER = 1;

        public static final int UINT32_PLATFORM_ID_FIELD_NUMBER = 2;

        public static final int BYTES_VERSION_FIELD_NUMBER = 3;

        public final PBUInt32Field uint32_instance_id = MicroField.initUInt32(0);

        public final PBUInt32Field uint32_platform_id = MicroField.initUInt32(0);

        public final PBBytesField bytes_version = MicroField.initBytes(ByteStringMicro.EMPTY);

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"uint32_instance_id", "uint32_platform_id", "bytes_version"}, new Object[]{0, 0, ByteStringMicro.EMPTY}, ClientVersionInfo.class);
    }

    public static final class PullClientVersionReq extends MessageMicro {

        public static final int UINT32_INSTANCE_ID_FIELD_NUMBER = 1;

        /**
         * Repeated uint32 built from PBUInt32Field.UINT32_TYPE, so its default slot is int 0 and not
         * the 0L used by the uint64 lists.
         */
        public final PBRepeatField uint32_instance_id = MicroField.initRepeat(PBUInt32Field.DEFAULT_INSTANCE);

        /**
         * Tag 8 is 1×8+0, so the instance ids are written as one varint key per element. The
         * single default slot is Integer 0, matching the 32-bit elements.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uint32_instance_id"}, new Object[]{0}, PullClientVersionReq.class);
    }
}
