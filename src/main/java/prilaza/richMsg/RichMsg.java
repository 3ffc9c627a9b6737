/*
 * Defines eight protobuf message classes for chat record payloads. Each class is a MessageMicro
 * subclass: its public MicroField members hold the values, and its static __fieldMap__ describes
 * them. MessageMicro.initFieldMap builds that map from three parallel arrays, for wire tags, field
 * names and default values. An entry added, removed or moved in one array must therefore change at
 * the same index in the other two. Each tag is the protobuf key, field number << 3 | wire type,
 * using 0 for bools and integers and 2 for strings and bytes.
 */
package prilaza.richMsg;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class RichMsg {
    /**
     * Only groups the nested classes; nothing in this class creates an instance.
     */
    private RichMsg() {}

    /**
     * A message with a single string field; its only tag, 10, is 1 << 3 | 2, which puts field 1 on
     * the wire length-delimited.
     */
    public static final class TextRec extends MessageMicro<TextRec> {
        /**
         * Equals 10 >> 3, the field number inside the tag in the map below; changing one without
         * the other makes the constant disagree with the wire layout.
         */
        public static final int TEXTMSG_FIELD_NUMBER = 1;

        /**
         * Starts as the empty string, the same value as the single entry in the defaults array.
         */
        public final PBStringField textMsg = MicroField.initString("");

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"textMsg"},
                new Object[]{""}, TextRec.class);
    }

    /**
     * Holds a flag and a counter, both sent as varints.
     */
    public static final class YoRec extends MessageMicro<YoRec> {
        public static final int ISPLAY_FIELD_NUMBER = 1;
        public static final int COUNT_FIELD_NUMBER = 2;

        public final PBBoolField isPlay = MicroField.initBool(false);
        public final PBUInt32Field count = MicroField.initUInt32(0);

        /**
         * Tags 8 and 16 are fields 1 and 2 with wire type 0; a bool travels as a varint 0 or 1, so
         * isPlay and count share the same wire type.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
                new String[]{"isPlay", "count"},
                new Object[]{false, 0}, YoRec.class);
    }

    /**
     * Two integer fields around two strings, so the wire type alternates from field to field.
     */
    public static final class StructRec extends MessageMicro<StructRec> {
        public static final int SUBTYPE_FIELD_NUMBER = 1;
        public static final int TITLE_FIELD_NUMBER = 2;
        public static final int CONTENT_FIELD_NUMBER = 3;
        public static final int TIME_FIELD_NUMBER = 4;

        public final PBUInt32Field subType = MicroField.initUInt32(0);
        public final PBStringField title = MicroField.initString("");
        public final PBStringField content = MicroField.initString("");
        public final PBUInt32Field time = MicroField.initUInt32(0);

        /**
         * Tags 8 and 32 are varint fields 1 and 4; 18 and 26 split as (18 >> 3, 18 & 7) = (2, 2)
         * and (26 >> 3, 26 & 7) = (3, 2), the two string fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32},
                new String[]{"subType", "title", "content", "time"},
                new Object[]{0, "", "", 0}, StructRec.class);
    }

    /**
     * Fifteen fields in field-number order: six 32-bit integers, one 64-bit size, six strings and
     * two flags.
     */
    public static final class PttRec extends MessageMicro<PttRec> {
        public static final int VERSION_FIELD_NUMBER = 1;
        public static final int BUSITYPE_FIELD_NUMBER = 2;
        public static final int FILETYPE_FIELD_NUMBER = 3;
        public static final int TIMELENGTH_FIELD_NUMBER = 4;
        public static final int STATUS_FIELD_NUMBER = 5;
        public static final int ITEMTYPE_FIELD_NUMBER = 6;
        public static final int FILESIZE_FIELD_NUMBER = 7;
        public static final int UUID_FIELD_NUMBER = 8;
        public static final int MD5_FIELD_NUMBER = 9;
        public static final int FILENAME_FIELD_NUMBER = 10;
        public static final int LOCALPATH_FIELD_NUMBER = 11;
        public static final int URLATSERVER_FIELD_NUMBER = 12;
        public static final int STORAGESOURCE_FIELD_NUMBER = 13;
        public static final int ISREAD_FIELD_NUMBER = 14;
        public static final int ISDONEREAD_FIELD_NUMBER = 15;

        public final PBUInt32Field version = MicroField.initUInt32(0);
        public final PBUInt32Field busiType = MicroField.initUInt32(0);
        public final PBUInt32Field fileType = MicroField.initUInt32(0);
        public final PBUInt32Field timeLength = MicroField.initUInt32(0);
        public final PBUInt32Field status = MicroField.initUInt32(0);
        public final PBUInt32Field itemType = MicroField.initUInt32(0);
        /**
         * The one 64-bit field here, so its default in the map is written 0L to box to Long, while
         * the 32-bit defaults are plain 0 and box to Integer.
         */
        public final PBUInt64Field fileSize = MicroField.initUInt64(0L);
        public final PBStringField uuid = MicroField.initString("");
        public final PBStringField md5 = MicroField.initString("");
        public final PBStringField fileName = MicroField.initString("");
        public final PBStringField localPath = MicroField.initString("");
        public final PBStringField urlAtServer = MicroField.initString("");
        public final PBStringField storageSource = MicroField.initString("");
        public final PBBoolField isRead = MicroField.initBool(false);
        public final PBBoolField isDoneRead = MicroField.initBool(false);

        /**
         * Fields 1 to 7 use tags 8 through 56 (n << 3, varint); the strings, fields 8 to 13, use
         * 66 through 106 (n << 3 | 2), for example 13 << 3 | 2 = 106; the two flags close at 112
         * and 120. Tag 120 is the largest key here that still fits in one varint byte, since keys
         * from 128 up take two.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 66, 74, 82, 90, 98, 106, 112, 120},
                new String[]{"version", "busiType", "fileType", "timeLength", "status", "itemType", "fileSize", "uuid", "md5", "fileName", "localPath", "urlAtServer", "storageSource", "isRead", "isDoneRead"},
                new Object[]{0, 0, 0, 0, 0, 0, 0L, "", "", "", "", "", "", false, false}, PttRec.class);
    }

    /**
     * Twenty-two fields: six strings, fifteen integers or flags, and one bytes field at the end.
     */
    public static final class PicRec extends MessageMicro<PicRec> {
        public static final int LOCALPATH_FIELD_NUMBER = 1;
        public static final int UUID_FIELD_NUMBER = 2;
        public static final int MD5_FIELD_NUMBER = 3;
        public static final int BIGMSGURL_FIELD_NUMBER = 4;
        public static final int RAWMSGURL_FIELD_NUMBER = 5;
        public static final int THUMBMSGURL_FIELD_NUMBER = 6;
        public static final int SIZE_FIELD_NUMBER = 7;
        public static final int TYPE_FIELD_NUMBER = 8;
        public static final int GROUPFILEID_FIELD_NUMBER = 9;
        public static final int FILESIZEFLAG_FIELD_NUMBER = 10;
        public static final int UIOPERATORFLAG_FIELD_NUMBER = 11;
        public static final int VERSION_FIELD_NUMBER = 12;
        public static final int ISREPORT_FIELD_NUMBER = 13;
        public static final int UINT32_THUMB_WIDTH_FIELD_NUMBER = 14;
        public static final int UINT32_THUMB_HEIGHT_FIELD_NUMBER = 15;
        /**
         * Field 16 is the first whose key, 16 << 3 = 128, needs two varint bytes on the wire.
         */
        public static final int UINT32_WIDTH_FIELD_NUMBER = 16;
        public static final int UINT32_HEIGHT_FIELD_NUMBER = 17;
        public static final int UINT32_IMAGE_TYPE_FIELD_NUMBER = 18;
        public static final int UINT32_SHOW_LEN_FIELD_NUMBER = 19;
        public static final int UINT32_DOWNLOAD_LEN_FIELD_NUMBER = 20;
        public static final int ISREAD_FIELD_NUMBER = 21;
        public static final int THUMBNAIL_FIELD_NUMBER = 22;

        public final PBStringField localPath = MicroField.initString("");
        public final PBStringField uuid = MicroField.initString("");
        public final PBStringField md5 = MicroField.initString("");
        public final PBStringField bigMsgUrl = MicroField.initString("");
        public final PBStringField rawMsgUrl = MicroField.initString("");
        public final PBStringField thumbMsgUrl = MicroField.initString("");
        public final PBUInt32Field size = MicroField.initUInt32(0);
        public final PBUInt32Field type = MicroField.initUInt32(0);
        public final PBUInt32Field groupFileID = MicroField.initUInt32(0);
        public final PBUInt32Field fileSizeFlag = MicroField.initUInt32(0);
        public final PBUInt32Field uiOperatorFlag = MicroField.initUInt32(0);
        public final PBUInt32Field version = MicroField.initUInt32(0);
        public final PBUInt32Field isReport = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_thumb_width = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_thumb_height = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_width = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_height = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_image_type = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_show_len = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_download_len = MicroField.initUInt32(0);
        public final PBBoolField isRead = MicroField.initBool(false);
        /**
         * Starts as ByteStringMicro.EMPTY, the same object given as its default in the map.
         */
        public final PBBytesField thumbnail = MicroField.initBytes(ByteStringMicro.EMPTY);

        /**
         * Tags 10 to 50 step by 8 through fields 1 to 6 with wire type 2; 56 to 168 are fields 7
         * to 21 as varints, isRead included; 178 = 22 << 3 | 2 carries the thumbnail bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 50, 56, 64, 72, 80, 88, 96, 104, 112, 120, 128, 136, 144, 152, 160, 168, 178},
                new String[]{"localPath", "uuid", "md5", "bigMsgUrl", "rawMsgUrl", "thumbMsgUrl", "size", "type", "groupFileID", "fileSizeFlag", "uiOperatorFlag", "version", "isReport", "uint32_thumb_width", "uint32_thumb_height", "uint32_width", "uint32_height", "uint32_image_type", "uint32_show_len", "uint32_download_len", "isRead", "thumbnail"},
                new Object[]{"", "", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, ByteStringMicro.EMPTY}, PicRec.class);
    }

    /**
     * Nine fields: three flags, two 32-bit values and four 64-bit values.
     */
    public static final class VideoRec extends MessageMicro<VideoRec> {
        public static final int CALLOUT_FIELD_NUMBER = 1;
        public static final int ISVIDEO_FIELD_NUMBER = 2;
        public static final int ISSYSCALL_FIELD_NUMBER = 3;
        public static final int STATUS_FIELD_NUMBER = 4;
        public static final int CALLMSGTYPE_FIELD_NUMBER = 5;
        public static final int CALLSTART_FIELD_NUMBER = 6;
        public static final int SESSIONSTART_FIELD_NUMBER = 7;
        public static final int CALLEND_FIELD_NUMBER = 8;
        public static final int CALLDURATION_FIELD_NUMBER = 9;

        public final PBBoolField callOut = MicroField.initBool(false);
        public final PBBoolField isVideo = MicroField.initBool(false);
        public final PBBoolField isSysCall = MicroField.initBool(false);
        public final PBUInt32Field status = MicroField.initUInt32(0);
        public final PBUInt32Field callMsgType = MicroField.initUInt32(0);
        public final PBUInt64Field callStart = MicroField.initUInt64(0L);
        public final PBUInt64Field sessionStart = MicroField.initUInt64(0L);
        public final PBUInt64Field callEnd = MicroField.initUInt64(0L);
        public final PBUInt64Field callDuration = MicroField.initUInt64(0L);

        /**
         * Every tag is n << 3 with wire type 0 for n = 1 to 9, so booleans, 32-bit and 64-bit
         * values all go out as varints; the defaults change from false to 0 to 0L at the same
         * points as the field types.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64, 72},
                new String[]{"callOut", "isVideo", "isSysCall", "status", "callMsgType", "callStart", "sessionStart", "callEnd", "callDuration"},
                new Object[]{false, false, false, 0, 0, 0L, 0L, 0L, 0L}, VideoRec.class);
    }

    /**
     * Two 32-bit integers, a 64-bit value, four strings and two repeated string lists.
     */
    public static final class SysRec extends MessageMicro<SysRec> {
        public static final int MSGMAINTYPE_FIELD_NUMBER = 1;
        public static final int MSGSUBTYPE_FIELD_NUMBER = 2;
        public static final int TIMESTAMP_FIELD_NUMBER = 3;
        public static final int OPUIN_FIELD_NUMBER = 4;
        public static final int OPNAME_FIELD_NUMBER = 5;
        public static final int OPTARGETUID_FIELD_NUMBER = 6;
        public static final int OPTARGETNAME_FIELD_NUMBER = 7;
        public static final int OPBYUINS_FIELD_NUMBER = 8;
        public static final int OPBYNAMES_FIELD_NUMBER = 9;

        public final PBUInt32Field msgMainType = MicroField.initUInt32(0);
        public final PBUInt32Field msgSubType = MicroField.initUInt32(0);
        public final PBUInt64Field timeStamp = MicroField.initUInt64(0L);
        public final PBStringField opUin = MicroField.initString("");
        public final PBStringField opName = MicroField.initString("");
        public final PBStringField opTargetUid = MicroField.initString("");
        public final PBStringField opTargetName = MicroField.initString("");
        /**
         * Repeated strings start empty; each element is written under its own tag-66 key, since
         * strings can't be packed.
         */
        public final PBRepeatField<String> opByUins = MicroField.initRepeat(PBStringField.DEFAULT_INSTANCE);
        public final PBRepeatField<String> opByNames = MicroField.initRepeat(PBStringField.DEFAULT_INSTANCE);

        /**
         * Fields 1 to 3 are varints (8, 16, 24); fields 4 to 9 are length-delimited, from 34 = 4
         * << 3 | 2 through 74 = 9 << 3 | 2. The two repeated fields at 66 and 74 get "" in the
         * defaults array, the default of one element rather than of the list.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 42, 50, 58, 66, 74},
                new String[]{"msgMainType", "msgSubType", "timeStamp", "opUin", "opName", "opTargetUid", "opTargetName", "opByUins", "opByNames"},
                new Object[]{0, 0, 0L, "", "", "", "", "", ""}, SysRec.class);
    }

    /**
     * Eight fields; the three bytes fields sit between varint fields 4 and 8.
     */
    public static final class SecretKeyRec extends MessageMicro<SecretKeyRec> {
        public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
        public static final int UINT64_SESSIONID_FIELD_NUMBER = 2;
        public static final int UINT32_TYPE_FIELD_NUMBER = 3;
        public static final int UINT32_G_FIELD_NUMBER = 4;
        public static final int BYTES_P_FIELD_NUMBER = 5;
        public static final int BYTES_A_FIELD_NUMBER = 6;
        public static final int BYTES_B_FIELD_NUMBER = 7;
        public static final int UINT64_AUTH_KEY_ID_FIELD_NUMBER = 8;

        public final PBUInt32Field uint32_sub_cmd = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_sessionid = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_type = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_g = MicroField.initUInt32(0);
        /**
         * Starts as ByteStringMicro.EMPTY like bytes_A and bytes_B; all three have that same
         * object as their default in the map.
         */
        public final PBBytesField bytes_p = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_A = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_B = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field uint64_auth_key_id = MicroField.initUInt64(0L);

        /**
         * Tags 8, 16, 24, 32 and 64 are varints for fields 1 to 4 and 8; 42, 50 and 58 are fields
         * 5 to 7 with wire type 2. The names array keeps the capitals in bytes_A and bytes_B
         * exactly as the fields spell them.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 50, 58, 64},
                new String[]{"uint32_sub_cmd", "uint64_sessionid", "uint32_type", "uint32_g", "bytes_p", "bytes_A", "bytes_B", "uint64_auth_key_id"},
                new Object[]{0, 0L, 0, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0L}, SecretKeyRec.class);
    }
}
