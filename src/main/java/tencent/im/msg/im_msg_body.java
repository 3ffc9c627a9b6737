/*
 * Defines the content of an IM message. MsgBody holds a RichText plus two raw byte payloads,
 * RichText holds a list of Elem entries and one Ptt, and each Elem holds a Text and a
 * NotOnlineImage. Data nests MsgBody, then RichText, then Elem, then Text or NotOnlineImage, with
 * Ptt beside the element list. Every type is a MessageMicro class whose field map lists wire tags,
 * Java field names and defaults at matching positions.
 */
package tencent.im.msg;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class im_msg_body {
    private im_msg_body() {}

    public static final class MsgBody extends MessageMicro<MsgBody> {
        public static final int RICH_TEXT_FIELD_NUMBER = 1;
        public static final int MSG_CONTENT_FIELD_NUMBER = 2;
        public static final int MSG_ENCRYPT_CONTENT_FIELD_NUMBER = 3;

        /**
         * Not final, unlike the scalar fields, so callers can assign a prepared RichText instead
         * of filling this default instance.
         */
        public RichText rich_text = new RichText();
        public final PBBytesField msg_content = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField msg_encrypt_content = MicroField.initBytes(ByteStringMicro.EMPTY);

        /**
         * Tags 10, 18 and 26 are fields 1 to 3, all length-delimited. rich_text defaults to null
         * in the map, while both byte fields default to ByteStringMicro.EMPTY.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26},
                new String[]{"rich_text", "msg_content", "msg_encrypt_content"},
                new Object[]{null, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, MsgBody.class);
    }

    /**
     * Groups a list of Elem entries with a single Ptt. Tags 10 and 18 are fields 1 and 2, both
     * length-delimited.
     */
    public static final class RichText extends MessageMicro<RichText> {
        public static final int ELEMS_FIELD_NUMBER = 1;
        public static final int PTT_FIELD_NUMBER = 2;

        /**
         * Repeated nested messages. The Elem list starts empty and is encoded as one
         * length-delimited entry per element under tag 10.
         */
        public final PBRepeatMessageField<Elem> elems = MicroField.initRepeatMessage(Elem.class);
        public Ptt ptt = new Ptt();

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18},
                new String[]{"elems", "ptt"},
                new Object[]{null, null}, RichText.class);
    }

    /**
     * Every Elem has both a Text field and a NotOnlineImage field, and nothing in this class makes
     * them exclusive.
     */
    public static final class Elem extends MessageMicro<Elem> {
        public static final int TEXT_FIELD_NUMBER = 1;
        public static final int NOT_ONLINE_IMAGE_FIELD_NUMBER = 2;

        public Text text = new Text();
        public NotOnlineImage not_online_image = new NotOnlineImage();

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18},
                new String[]{"text", "not_online_image"},
                new Object[]{null, null}, Elem.class);
    }

    public static final class Text extends MessageMicro<Text> {
        public static final int STR_FIELD_NUMBER = 1;

        /**
         * Text is kept as bytes rather than a PBStringField, so the character encoding is left to
         * whoever reads or writes it.
         */
        public final PBBytesField str = MicroField.initBytes(ByteStringMicro.EMPTY);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"str"},
                new Object[]{ByteStringMicro.EMPTY}, Text.class);
    }

    public static final class Ptt extends MessageMicro<Ptt> {
        public static final int BYTES_FILE_MD5_FIELD_NUMBER = 1;
        public static final int BYTES_FILE_NAME_FIELD_NUMBER = 2;
        public static final int BYTES_FILE_UUID_FIELD_NUMBER = 3;
        public static final int UINT32_FILE_SIZE_FIELD_NUMBER = 4;
        public static final int UINT32_FILE_TYPE_FIELD_NUMBER = 5;
        public static final int UINT32_TIME_FIELD_NUMBER = 6;

        public final PBBytesField bytes_file_md5 = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_file_name = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_file_uuid = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_file_size = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_file_type = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_time = MicroField.initUInt32(0);

        /**
         * Three byte fields (tags 10, 18 and 26, wire type 2) come first, followed by three uint32
         * varints (tags 32, 40 and 48, which are fields 4, 5 and 6 shifted left by three).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 32, 40, 48},
                new String[]{"bytes_file_md5", "bytes_file_name", "bytes_file_uuid", "uint32_file_size", "uint32_file_type", "uint32_time"},
                new Object[]{ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, 0, 0}, Ptt.class);
    }

    /**
     * Has eighteen fields numbered 1 to 18 in declaration order. Each FIELD_NUMBER constant equals
     * its tag shifted right by three; for example, 146 >> 3 = 18.
     */
    public static final class NotOnlineImage extends MessageMicro<NotOnlineImage> {
        public static final int FILE_PATH_FIELD_NUMBER = 1;
        public static final int PIC_MD5_FIELD_NUMBER = 2;
        public static final int RES_ID_FIELD_NUMBER = 3;
        public static final int PREVIEWS_IMAGE_FIELD_NUMBER = 4;
        public static final int DOWNLOAD_PATH_FIELD_NUMBER = 5;
        public static final int PIC_WIDTH_FIELD_NUMBER = 6;
        public static final int PIC_HEIGHT_FIELD_NUMBER = 7;
        public static final int IMG_TYPE_FIELD_NUMBER = 8;
        public static final int FILE_LEN_FIELD_NUMBER = 9;
        public static final int ORIGINAL_FIELD_NUMBER = 10;
        public static final int UINT32_THUMB_WIDTH_FIELD_NUMBER = 11;
        public static final int UINT32_THUMB_HEIGHT_FIELD_NUMBER = 12;
        public static final int UINT32_FILE_ID_FIELD_NUMBER = 13;
        public static final int UINT32_SHOW_LEN_FIELD_NUMBER = 14;
        public static final int UINT32_DOWNLOAD_LEN_FIELD_NUMBER = 15;
        public static final int STR_BIG_URL_FIELD_NUMBER = 16;
        public static final int STR_ORIG_URL_FIELD_NUMBER = 17;
        public static final int STR_THUMB_URL_FIELD_NUMBER = 18;

        public final PBBytesField file_path = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField pic_md5 = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField res_id = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField previews_image = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField download_path = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field pic_width = MicroField.initUInt32(0);
        public final PBUInt32Field pic_height = MicroField.initUInt32(0);
        public final PBUInt32Field img_type = MicroField.initUInt32(0);
        public final PBUInt32Field file_len = MicroField.initUInt32(0);
        public final PBUInt32Field original = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_thumb_width = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_thumb_height = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_file_id = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_show_len = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_download_len = MicroField.initUInt32(0);
        /**
         * Unlike the byte fields above, the three URL fields are PBStringField values with an
         * empty-string default.
         */
        public final PBStringField str_big_url = MicroField.initString("");
        public final PBStringField str_orig_url = MicroField.initString("");
        public final PBStringField str_thumb_url = MicroField.initString("");

        /**
         * Fields 1 to 5 are bytes (tags 10 to 42 in steps of 8), fields 6 to 15 are uint32 varints
         * (tags 48 to 120), and fields 16 to 18 are strings. From field 16 on, the tag exceeds
         * 127. For example, 16 << 3 | 2 = 130, so that key takes two varint bytes on the wire
         * instead of one.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 48, 56, 64, 72, 80, 88, 96, 104, 112, 120, 130, 138, 146},
                new String[]{"file_path", "pic_md5", "res_id", "previews_image", "download_path", "pic_width", "pic_height", "img_type", "file_len", "original", "uint32_thumb_width", "uint32_thumb_height", "uint32_file_id", "uint32_show_len", "uint32_download_len", "str_big_url", "str_orig_url", "str_thumb_url"},
                new Object[]{ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", ""}, NotOnlineImage.class);
    }
}
