/*
 * Defines a photo-URL list exchange on MessageMicro. ReqBody wraps one GetFavoritePhotoUrlListReq,
 * which carries a qqcall id, a get flag, the client's current seq, a requested count and a
 * same-seq index. RspBody wraps one GetFavoritePhotoUrlListRsp, which carries the qqcall id, a
 * minimum seq, all_over and same_seq_over values, a same-seq next index, head photo URL bytes and
 * a repeated list of OnePhotoUrl entries. Each OnePhotoUrl holds a photo id, middle and tail URL
 * bytes, a photo timestamp, a status, nickname bytes and a uin. Static field maps tie tags to
 * these public fields.
 */
package tencent.im.oidb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x7e1 {
    public static final class OnePhotoUrl extends MessageMicro {
        public static final int BYTES_MIDDLE_PHOTO_URL_FIELD_NUMBER = 2;
        public static final int BYTES_NICK_NAME_FIELD_NUMBER = 6;
        public static final int BYTES_TAIL_PHOTO_URL_FIELD_NUMBER = 3;
        public static final int UINT32_PHOTO_ID_FIELD_NUMBER = 1;
        public static final int UINT32_PHOTO_TIMESTAMP_FIELD_NUMBER = 4;
        public static final int UINT32_STATUS_FIELD_NUMBER = 5;
        public static final int UINT64_UIN_FIELD_NUMBER = 7;
        /**
         * Unlike the other entry types, uin comes last here, as field 7 with varint tag 56. Tags
         * 18, 26 and 50 are the length-delimited byte fields 2, 3 and 6. The defaults array has
         * its single Long in the final slot to match that 64-bit uin, and the byte fields default
         * to the empty byte string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 40, 50, 56}, new String[]{"uint32_photo_id", "bytes_middle_photo_url", "bytes_tail_photo_url", "uint32_photo_timestamp", "uint32_status", "bytes_nick_name", "uint64_uin"}, new Object[]{Integer.valueOf(0), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY, Long.valueOf(0)}, OnePhotoUrl.class);
        /**
         * The declaration order is alphabetical, not by tag. The names array in the map is what
         * links each field to its number, so the two must stay in sync by name.
         */
        public final PBBytesField bytes_middle_photo_url = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_nick_name = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_tail_photo_url = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_photo_id = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_photo_timestamp = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_status = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0);
    }

    public static final class GetFavoritePhotoUrlListRsp extends MessageMicro {
        public static final int BYTES_HEAD_PHOTO_URL_FIELD_NUMBER = 6;
        public static final int RPT_MSG_ONE_PHOTO_URL_FIELD_NUMBER = 7;
        public static final int UINT32_ALL_OVER_FIELD_NUMBER = 3;
        public static final int UINT32_RSP_MIN_SEQ_FIELD_NUMBER = 2;
        public static final int UINT32_SAME_SEQ_NEXT_IDX_FIELD_NUMBER = 5;
        public static final int UINT32_SAME_SEQ_OVER_FIELD_NUMBER = 4;
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        /**
         * Fields 1 to 5 are varints with tags 8 through 40. Tag 50 is field 6, the head photo URL
         * bytes. Tag 58 is field 7 (7*8+2), repeated once per OnePhotoUrl, with a null default
         * because it is a message field. Only qqcall_id is 64-bit, so it alone takes a Long
         * default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 50, 58}, new String[]{"uint64_qqcall_id", "uint32_rsp_min_seq", "uint32_all_over", "uint32_same_seq_over", "uint32_same_seq_next_idx", "bytes_head_photo_url", "rpt_msg_one_photo_url"}, new Object[]{Long.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY, null}, GetFavoritePhotoUrlListRsp.class);
        public final PBBytesField bytes_head_photo_url = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatMessageField rpt_msg_one_photo_url = MicroField.initRepeatMessage(OnePhotoUrl.class);
        public final PBUInt32Field uint32_all_over = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_rsp_min_seq = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_same_seq_next_idx = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_same_seq_over = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0);
    }

    public static final class GetFavoritePhotoUrlListReq extends MessageMicro {
        public static final int UINT32_CLIENT_CUR_SEQ_FIELD_NUMBER = 3;
        public static final int UINT32_GET_FLAG_FIELD_NUMBER = 2;
        public static final int UINT32_REQ_NUM_FIELD_NUMBER = 4;
        public static final int UINT32_SAME_SEQ_IDX_FIELD_NUMBER = 5;
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        /**
         * Every request field is a varint, numbered 1 to 5 with tags 8 to 40, and defaults to
         * zero. A request built without setting a value therefore sends zeros for the get flag,
         * seq, count and same-seq index.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40}, new String[]{"uint64_qqcall_id", "uint32_get_flag", "uint32_client_cur_seq", "uint32_req_num", "uint32_same_seq_idx"}, new Object[]{Long.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)}, GetFavoritePhotoUrlListReq.class);
        public final PBUInt32Field uint32_client_cur_seq = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_get_flag = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_num = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_same_seq_idx = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0);
    }

    public static final class RspBody extends MessageMicro {
        public static final int MSG_GET_FAVORITE_PHOTO_URL_LIST_RSP_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_get_favorite_photo_url_list_rsp"}, new Object[]{null}, RspBody.class);
        /**
         * Tag 10 is field 1, length-delimited. The field is not final and starts as an empty
         * GetFavoritePhotoUrlListRsp rather than null, so a reader can reach its inner fields
         * without a null check unless it is reassigned.
         */
        public GetFavoritePhotoUrlListRsp msg_get_favorite_photo_url_list_rsp = new GetFavoritePhotoUrlListRsp();
    }

    public static final class ReqBody extends MessageMicro {
        public static final int MSG_GET_FAVORITE_PHOTO_URL_LIST_REQ_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_get_favorite_photo_url_list_req"}, new Object[]{null}, ReqBody.class);
        /**
         * This mirrors RspBody. The request body is filled through this pre-built
         * GetFavoritePhotoUrlListReq before serialization.
         */
        public GetFavoritePhotoUrlListReq msg_get_favorite_photo_url_list_req = new GetFavoritePhotoUrlListReq();
    }

    /**
     * The private constructor keeps the outer class a namespace only.
     */
    private oidb_0x7e1() {
    }
}
