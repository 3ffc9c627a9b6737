/*
 * Defines protobuf message holders for a search request and its reply. ReqBody carries a key, a
 * country code, two signed coordinates, a next-page value, a count limit and a session id. RspBody
 * returns a session id, an end flag, a next-page value and a repeated list whose elements are
 * SearchQcallUinRsp records. Each class lists its wire tags, field names and defaults in a static
 * __fieldMap__, and its constructor builds one matching field object per entry, each starting at
 * zero or the empty byte string.
 */
package tencent.im.oidb.cmd0x51b;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.IntField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x51b {
  /**
   * Private so the outer class only groups the message types and is never instantiated.
   */
  private oidb_0x51b() {}

  public static final class RspBody extends MessageMicro {
    public static final int RPT_MSG_GET_QCALL_UIN_RSPS_FIELD_NUMBER = 5;

    public static final int UINT32_REQ_NEXT_PAGE_FIELD_NUMBER = 4;

    public static final int UINT32_RESULT_IS_END_FIELD_NUMBER = 3;

    public static final int UINT32_SESSION_ID_FIELD_NUMBER = 2;

    public static final int UINT64_QCALL_ID_FIELD_NUMBER = 1;

    /**
     * Tags follow the protobuf key rule, field number times 8 plus wire type: 8 is field 1 as a
     * varint, and 42 is field 5 (40) plus 2 for a length-delimited nested message. The three
     * arrays line up by position, and the repeated list is the one entry whose default is null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 42 }, new String[] { "uint64_qcall_id", "uint32_session_id", "uint32_result_is_end", "uint32_req_next_page", "rpt_msg_get_qcall_uin_rsps" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null }, RspBody.class);

    public final PBUInt64Field uint64_qcall_id;

    /**
     * Holds the SearchQcallUinRsp entries of the reply; its element class is fixed in the
     * constructor below.
     */
    public final PBRepeatMessageField rpt_msg_get_qcall_uin_rsps;

    public final PBUInt32Field uint32_req_next_page;

    public final PBUInt32Field uint32_result_is_end;

    public final PBUInt32Field uint32_session_id;

    /**
     * All fields are final and set only here, so they can be filled or read but never swapped for
     * other field objects.
     */
    public RspBody() {
      PBUInt64Field qcallId = MicroField.initUInt64(0L);
      this.uint64_qcall_id = qcallId;
      PBUInt32Field sessionId = MicroField.initUInt32(0);
      this.uint32_session_id = sessionId;
      this.uint32_result_is_end = MicroField.initUInt32(0);
      this.uint32_req_next_page = MicroField.initUInt32(0);
      // The class argument tells the repeated field which message type each element is built as
      // when the list is decoded.
      this.rpt_msg_get_qcall_uin_rsps = MicroField.initRepeatMessage(oidb_0x51b.SearchQcallUinRsp.class);
    }
  }

  /**
   * One result entry; its field numbers start at 20 rather than 1, so each key takes two bytes on
   * the wire.
   */
  public static final class SearchQcallUinRsp extends MessageMicro {
    public static final int BYTES_NICK_FIELD_NUMBER = 21;

    public static final int UINT32_BIRTHDAY_FIELD_NUMBER = 23;

    public static final int UINT32_GENDER_FIELD_NUMBER = 22;

    public static final int UINT32_MATCH_FLAG_FIELD_NUMBER = 24;

    public static final int UINT64_QCALL_ID_FIELD_NUMBER = 20;

    /**
     * Tags come out as 160 (20×8, varint), 170 (21×8+2, bytes), then 176, 184 and 192 as varints
     * for fields 22 to 24; the nickname default is the empty byte string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 160, 170, 176, 184, 192 }, new String[] { "uint64_qcall_id", "bytes_nick", "uint32_gender", "uint32_birthday", "uint32_match_flag" }, new Object[] { Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SearchQcallUinRsp.class);

    /**
     * Kept as raw bytes; no text decoding happens in this class.
     */
    public final PBBytesField bytes_nick;

    public final PBUInt32Field uint32_birthday;

    public final PBUInt32Field uint32_gender;

    public final PBUInt32Field uint32_match_flag;

    public final PBUInt64Field uint64_qcall_id;

    public SearchQcallUinRsp() {
      PBUInt64Field qcallId = MicroField.initUInt64(0L);
      this.uint64_qcall_id = qcallId;
      PBBytesField nick = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
      this.bytes_nick = nick;
      PBUInt32Field gender = MicroField.initUInt32(0);
      this.uint32_gender = gender;
      this.uint32_birthday = MicroField.initUInt32(0);
      this.uint32_match_flag = MicroField.initUInt32(0);
    }
  }

  /**
   * Request side; each field number from 1 to 8 appears exactly once.
   */
  public static final class ReqBody extends MessageMicro {
    public static final int BYTES_REQ_COUNTRY_CODE_FIELD_NUMBER = 3;

    public static final int BYTES_REQ_KEY_FIELD_NUMBER = 2;

    public static final int INT32_REQ_LATITUDE_FIELD_NUMBER = 5;

    public static final int INT32_REQ_LONGITUDE_FIELD_NUMBER = 4;

    public static final int UINT32_MAX_RSP_COUNT_FIELD_NUMBER = 7;

    public static final int UINT32_REQ_NEXT_PAGE_FIELD_NUMBER = 6;

    public static final int UINT32_SESSION_ID_FIELD_NUMBER = 8;

    public static final int UINT64_QCALL_ID_FIELD_NUMBER = 1;

    /**
     * Only the two bytes fields use wire type 2 (18 = 2×8+2, 26 = 3×8+2); the rest are varints at
     * field number × 8, for example 64 for session id field 8.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 40, 48, 56, 64 }, new String[] { "uint64_qcall_id", "bytes_req_key", "bytes_req_country_code", "int32_req_longitude", "int32_req_latitude", "uint32_req_next_page", "uint32_max_rsp_count", "uint32_session_id" }, new Object[] { Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, ReqBody.class);

    public final PBBytesField bytes_req_country_code;

    public final PBBytesField bytes_req_key;

    /**
     * Signed 32-bit like the longitude field, unlike the unsigned counters, so negative
     * coordinates can be stored.
     */
    public final IntField int32_req_latitude;

    public final IntField int32_req_longitude;

    public final PBUInt32Field uint32_max_rsp_count;

    public final PBUInt32Field uint32_req_next_page;

    public final PBUInt32Field uint32_session_id;

    public final PBUInt64Field uint64_qcall_id;

    /**
     * Creates each field with the same zero or empty default that __fieldMap__ lists at that
     * position.
     */
    public ReqBody() {
      PBUInt64Field qcallId = MicroField.initUInt64(0L);
      this.uint64_qcall_id = qcallId;
      PBBytesField reqKey = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
      this.bytes_req_key = reqKey;
      PBBytesField reqCountryCode = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
      this.bytes_req_country_code = reqCountryCode;
      IntField reqLongitude = MicroField.initInt32(0);
      this.int32_req_longitude = reqLongitude;
      IntField reqLatitude = MicroField.initInt32(0);
      this.int32_req_latitude = reqLatitude;
      PBUInt32Field reqNextPage = MicroField.initUInt32(0);
      this.uint32_req_next_page = reqNextPage;
      PBUInt32Field maxRspCount = MicroField.initUInt32(0);
      this.uint32_max_rsp_count = maxRspCount;
      PBUInt32Field sessionId = MicroField.initUInt32(0);
      this.uint32_session_id = sessionId;
    }
  }
}
