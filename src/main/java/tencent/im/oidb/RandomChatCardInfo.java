/*
 * Defines the protobuf messages for a card-info request and its response, each built on
 * MessageMicro. Every message class exposes one public field object per protobuf field with its
 * default, a FIELD_NUMBER constant for each field, and a static __fieldMap__. That map is built
 * from three parallel arrays of wire tags, field names and defaults, listed in ascending tag
 * order. Each tag is the field number times 8 plus the wire type: 0 for varint values and 2 for
 * bytes, strings and nested messages. ReqBody sends a list of qids plus one uint32 per ScoreInfo
 * field. RspBody returns a list of ScoreInfo, each of which holds a PhotoInfo that in turn holds a
 * list of PhontUrlInfo.
 */
package tencent.im.oidb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class RandomChatCardInfo
{
  /**
   * Only a namespace for the nested message classes; the private constructor stops it from being
   * instantiated.
   */
  private RandomChatCardInfo() {}

  public static final class PhotoInfo
    extends MessageMicro
  {
    public static final int BYTE_MIDDLE_PHOTO_URL_FIELD_NUMBER = 14;
    public static final int RPT_MSG_PHOTO_URL_INFO_FIELD_NUMBER = 12;
    public static final int UINT32_FIRST_PHOTO_TIMESTAMP_FIELD_NUMBER = 13;
    public static final int UINT32_TIMESTAMP_FIELD_NUMBER = 11;
    /**
     * The three arrays passed to initFieldMap must stay the same length and aligned index by
     * index, and each name must match its field's name below.
     */
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField byte_middle_photo_url = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    /**
     * Each element of this list is parsed as a PhontUrlInfo message.
     */
    public final PBRepeatMessageField rpt_msg_photo_url_info = MicroField.initRepeatMessage(RandomChatCardInfo.PhontUrlInfo.class);
    public final PBUInt32Field uint32_first_photo_timestamp = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_timestamp = MicroField.initUInt32(0);
    
    public PhotoInfo() {}
    
    static
    {
      // Field 11 is a varint, so its tag is 11*8+0 = 88; field 12 is a repeated message, so its
      // tag is 12*8+2 = 98. The default for the repeated message is null, whereas scalar fields
      // get 0 or EMPTY.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 88, 98, 104, 114 }, new String[] { "uint32_timestamp", "rpt_msg_photo_url_info", "uint32_first_photo_timestamp", "byte_middle_photo_url" }, new Object[] { Integer.valueOf(0), null, Integer.valueOf(0), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY }, PhotoInfo.class);
    }
  }
  
  public static final class PhontUrlInfo
    extends MessageMicro
  {
    public static final int BYTE_PHOTO_URL_FIELD_NUMBER = 12;
    public static final int UINT32_ADD_TIME_FIELD_NUMBER = 13;
    public static final int UINT32_PHOTO_ID_FIELD_NUMBER = 11;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField byte_photo_url = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBUInt32Field uint32_add_time = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_photo_id = MicroField.initUInt32(0);
    
    public PhontUrlInfo() {}
    
    static
    {
      // Tags follow the same rule: 88 for photo id 11 (varint), 98 for url bytes 12
      // (length-delimited), and 104 for add time 13 (varint).
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 88, 98, 104 }, new String[] { "uint32_photo_id", "byte_photo_url", "uint32_add_time" }, new Object[] { Integer.valueOf(0), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0) }, PhontUrlInfo.class);
    }
  }
  
  public static final class RspBody
    extends MessageMicro
  {
    public static final int BYTE_BASE_PHOTO_URL_FIELD_NUMBER = 14;
    public static final int RPT_MSG_SCORE_INFO_FIELD_NUMBER = 11;
    public static final int RPT_UINT64_ILLEGAL_QID_FIELD_NUMBER = 12;
    public static final int RPT_UINT64_NOT_EXIST_QID_FIELD_NUMBER = 13;
    public static final int UINT32_TOP_SIZE_FIELD_NUMBER = 15;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField byte_base_photo_url = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBRepeatMessageField rpt_msg_score_info = MicroField.initRepeatMessage(RandomChatCardInfo.ScoreInfo.class);
    /**
     * Holds a list of unsigned 64-bit values that starts empty; the default instance only sets the
     * element type.
     */
    public final PBRepeatField rpt_uint64_illegal_qid = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);
    public final PBRepeatField rpt_uint64_not_exist_qid = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);
    public final PBUInt32Field uint32_top_size = MicroField.initUInt32(0);
    
    public RspBody() {}
    
    static
    {
      // 90 is 11*8+2, for the repeated ScoreInfo messages. The two repeated uint64 lists use wire
      // type 0 (96 and 104), so each element is written as its own tagged varint. The Long 0
      // entries in the defaults array give the element default.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 90, 96, 104, 114, 120 }, new String[] { "rpt_msg_score_info", "rpt_uint64_illegal_qid", "rpt_uint64_not_exist_qid", "byte_base_photo_url", "uint32_top_size" }, new Object[] { null, Long.valueOf(0L), Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0) }, RspBody.class);
    }
  }
  
  public static final class ScoreInfo
    extends MessageMicro
  {
    public static final int BYTES_NICK_FIELD_NUMBER = 1005;
    public static final int MSG_PHOTO_INFO_FIELD_NUMBER = 1008;
    public static final int UINT32_AGES_FIELD_NUMBER = 1007;
    public static final int UINT32_DISTANCE_FIELD_NUMBER = 1010;
    public static final int UINT32_GENDER_FIELD_NUMBER = 1006;
    public static final int UINT32_IS_TOP_50_FIELD_NUMBER = 1009;
    public static final int UINT32_PK_COUNT_FIELD_NUMBER = 1011;
    public static final int UINT32_RANK_FIELD_NUMBER = 1014;
    public static final int UINT32_STATUS_FIELD_NUMBER = 1013;
    public static final int UINT64_CHARM_FIELD_NUMBER = 1004;
    public static final int UINT64_PRAISE_COUNT_FIELD_NUMBER = 1002;
    public static final int UINT64_QID_FIELD_NUMBER = 1;
    public static final int UINT64_RECORD_FIELD_NUMBER = 1003;
    public static final int UINT64_WIN_COUNT_FIELD_NUMBER = 1001;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField bytes_nick = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    /**
     * Unlike the other fields, this is a nested message instance and is not final, so it can be
     * replaced as a whole; its default in the field map is null.
     */
    public RandomChatCardInfo.PhotoInfo msg_photo_info = new RandomChatCardInfo.PhotoInfo();
    public final PBUInt32Field uint32_ages = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_distance = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_gender = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_is_top_50 = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_pk_count = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_rank = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_status = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_charm = MicroField.initUInt64(0L);
    public final PBUInt64Field uint64_praise_count = MicroField.initUInt64(0L);
    public final PBUInt64Field uint64_qid = MicroField.initUInt64(0L);
    public final PBUInt64Field uint64_record = MicroField.initUInt64(0L);
    public final PBUInt64Field uint64_win_count = MicroField.initUInt64(0L);
    
    public ScoreInfo() {}
    
    static
    {
      // The qid uses small field number 1 (tag 8), while the rest sit at 1001 to 1014, for example
      // 1001*8 = 8008. Bytes and message fields add 2: nick is 1005*8+2 = 8042 and photo info is
      // 1008*8+2 = 8066. Number 1012 is not used here.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 8008, 8016, 8024, 8032, 8042, 8048, 8056, 8066, 8072, 8080, 8088, 8104, 8112 }, new String[] { "uint64_qid", "uint64_win_count", "uint64_praise_count", "uint64_record", "uint64_charm", "bytes_nick", "uint32_gender", "uint32_ages", "msg_photo_info", "uint32_is_top_50", "uint32_distance", "uint32_pk_count", "uint32_status", "uint32_rank" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, ScoreInfo.class);
    }
  }
  
  /**
   * Requests data for several qids, with one uint32 per ScoreInfo field numbered like that field,
   * for example 1005 here and nick in ScoreInfo. Whether that value selects the field is not
   * shown.
   */
  public static final class ReqBody
    extends MessageMicro
  {
    public static final int RPT_UINT64_QID_FIELD_NUMBER = 11;
    public static final int UINT32_LIMIT_PHOTO_INFO_FIELD_NUMBER = 1012;
    public static final int UINT32_REQ_AGES_FIELD_NUMBER = 1007;
    public static final int UINT32_REQ_CHARM_FIELD_NUMBER = 1004;
    public static final int UINT32_REQ_DISTANCE_FIELD_NUMBER = 1010;
    public static final int UINT32_REQ_GENDER_FIELD_NUMBER = 1006;
    public static final int UINT32_REQ_IS_TOP_50_FIELD_NUMBER = 1009;
    public static final int UINT32_REQ_NICK_FIELD_NUMBER = 1005;
    public static final int UINT32_REQ_PHOTO_INFO_FIELD_NUMBER = 1008;
    public static final int UINT32_REQ_PK_COUNT_FIELD_NUMBER = 1011;
    public static final int UINT32_REQ_PRAISE_COUNT_FIELD_NUMBER = 1002;
    public static final int UINT32_REQ_RANK_FIELD_NUMBER = 1014;
    public static final int UINT32_REQ_RECORD_FIELD_NUMBER = 1003;
    public static final int UINT32_REQ_STATUS_FIELD_NUMBER = 1013;
    public static final int UINT32_REQ_WIN_COUNT_FIELD_NUMBER = 1001;
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * Number 1012 has no ScoreInfo counterpart; in the field map its tag 8096 sits between pk
     * count (8088) and status (8104) to keep the tags in ascending order.
     */
    public final PBUInt32Field uint32_limit_photo_info = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_ages = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_charm = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_distance = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_gender = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_is_top_50 = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_nick = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_photo_info = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_pk_count = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_praise_count = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_rank = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_record = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_status = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_win_count = MicroField.initUInt32(0);
    /**
     * Tag 88 (11*8+0) makes this an unpacked repeated uint64, listed first in the field map
     * because its tag is the smallest.
     */
    public final PBRepeatField rpt_uint64_qid = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);
    
    public ReqBody() {}
    
    static
    {
      // Every entry here is a varint, so each tag is simply its field number times 8, from 88 up
      // to 1014*8 = 8112.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 88, 8008, 8016, 8024, 8032, 8040, 8048, 8056, 8064, 8072, 8080, 8088, 8096, 8104, 8112 }, new String[] { "rpt_uint64_qid", "uint32_req_win_count", "uint32_req_praise_count", "uint32_req_record", "uint32_req_charm", "uint32_req_nick", "uint32_req_gender", "uint32_req_ages", "uint32_req_photo_info", "uint32_req_is_top_50", "uint32_req_distance", "uint32_req_pk_count", "uint32_limit_photo_info", "uint32_req_status", "uint32_req_rank" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, ReqBody.class);
    }
  }
}
