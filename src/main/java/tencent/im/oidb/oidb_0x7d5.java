/*
 * Defines a paged listing exchange over MessageMicro. ReqBody sends seq, timestamp, start index,
 * wanted count and a list-only value, all as varints. RspBody returns need_more, next_start_idx,
 * seq, timestamp and a repeated list of OneFavorite entries. Each OneFavorite holds a uin,
 * nickname bytes, age, gender, photo id, photo URL bytes, photo timestamp and status. Each
 * message's static field map binds tags, names and defaults to its public fields.
 */
package tencent.im.oidb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x7d5 {
    public static final class OneFavorite extends MessageMicro {
        public static final int BYTES_PHOTO_URL_FIELD_NUMBER = 6;
        public static final int STR_NICK_FIELD_NUMBER = 2;
        public static final int UINT32_AGE_FIELD_NUMBER = 3;
        public static final int UINT32_GENDER_FIELD_NUMBER = 4;
        public static final int UINT32_PHOTO_ID_FIELD_NUMBER = 5;
        public static final int UINT32_PHOTO_TIMESTAMP_FIELD_NUMBER = 7;
        public static final int UINT32_STATUS_FIELD_NUMBER = 8;
        public static final int UINT64_UIN_FIELD_NUMBER = 1;
        /**
         * The tags follow field numbers 1 to 8 in order. Varints get number*8, so uint32_status
         * (field 8) gives 64. Byte fields get number*8+2, so str_nick gives 18 and bytes_photo_url
         * gives 50. str_nick is a PBBytesField, so it carries raw bytes and defaults to the empty
         * byte string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 40, 50, 56, 64}, new String[]{"uint64_uin", "str_nick", "uint32_age", "uint32_gender", "uint32_photo_id", "bytes_photo_url", "uint32_photo_timestamp", "uint32_status"}, new Object[]{Long.valueOf(0), ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0)}, OneFavorite.class);
        /**
         * The fields are declared in a different order from the map, which is sorted by tag. The
         * names in the map must match these field names exactly, so renaming a field here also
         * means editing the names array.
         */
        public final PBBytesField bytes_photo_url = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField str_nick = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_age = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_gender = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_photo_id = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_photo_timestamp = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_status = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0);
    }

    public static final class RspBody extends MessageMicro {
        public static final int RPT_MSG_ONE_FAVORITE_FIELD_NUMBER = 5;
        public static final int UINT32_NEED_MORE_FIELD_NUMBER = 1;
        public static final int UINT32_NEXT_START_IDX_FIELD_NUMBER = 2;
        public static final int UINT32_TIMESTAMP_FIELD_NUMBER = 4;
        public static final int UINT64_SEQ_FIELD_NUMBER = 3;
        /**
         * Tags 8, 16, 24 and 32 are varints for fields 1 to 4. Tag 42 is field 5 (5*8+2),
         * length-delimited, and it carries each OneFavorite with a null default. uint64_seq is
         * field 3 here but field 1 in ReqBody, so the two bodies do not share field-number
         * constants even where names match.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42}, new String[]{"uint32_need_more", "uint32_next_start_idx", "uint64_seq", "uint32_timestamp", "rpt_msg_one_favorite"}, new Object[]{Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0), Integer.valueOf(0), null}, RspBody.class);
        public final PBUInt32Field uint32_need_more = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_next_start_idx = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_seq = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_timestamp = MicroField.initUInt32(0);
        public final PBRepeatMessageField rpt_msg_one_favorite = MicroField.initRepeatMessage(OneFavorite.class);
    }

    public static final class ReqBody extends MessageMicro {
        public static final int UINT32_REQ_LIST_ONLY_FIELD_NUMBER = 5;
        public static final int UINT32_START_IDX_FIELD_NUMBER = 3;
        public static final int UINT32_TIMESTAMP_FIELD_NUMBER = 2;
        public static final int UINT32_WANT_NUM_FIELD_NUMBER = 4;
        public static final int UINT64_SEQ_FIELD_NUMBER = 1;
        /**
         * All five request fields are varints, with tags 8 through 40 for fields 1 to 5, and each
         * defaults to zero when absent. uint64_seq takes a Long default while the others take
         * Integer defaults, matching their 64-bit and 32-bit field types.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40}, new String[]{"uint64_seq", "uint32_timestamp", "uint32_start_idx", "uint32_want_num", "uint32_req_list_only"}, new Object[]{Long.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)}, ReqBody.class);
        public final PBUInt32Field uint32_req_list_only = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_start_idx = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_timestamp = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_want_num = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_seq = MicroField.initUInt64(0);
    }

    /**
     * The private constructor keeps the outer class a namespace only.
     */
    private oidb_0x7d5() {
    }
}
