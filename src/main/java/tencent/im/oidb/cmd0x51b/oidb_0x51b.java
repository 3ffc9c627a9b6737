package tencent.im.oidb.cmd0x51b;

import com.tencent.mobileqq.pb.c;
import com.tencent.mobileqq.pb.e;
import com.tencent.mobileqq.pb.h;
import com.tencent.mobileqq.pb.l;
import com.tencent.mobileqq.pb.p;
import com.tencent.mobileqq.pb.v;
import com.tencent.mobileqq.pb.w;

/**
 * Groups the message classes for command 0x51b. It has no state, and its private constructor keeps
 * it from being instantiated.
 */
public final class oidb_0x51b {
  private oidb_0x51b() {}

  public static final class RspBody extends c {
    public static final int RPT_MSG_GET_QCALL_UIN_RSPS_FIELD_NUMBER = 5;

    public static final int UINT32_REQ_NEXT_PAGE_FIELD_NUMBER = 4;

    public static final int UINT32_RESULT_IS_END_FIELD_NUMBER = 3;

    public static final int UINT32_SESSION_ID_FIELD_NUMBER = 2;

    public static final int UINT64_QCALL_ID_FIELD_NUMBER = 1;

    /**
     * Each tag is (field number << 3) | wire type and matches the FIELD_NUMBER constants above.
     * For example, 8 is field 1 as a varint (1<<3|0) and 42 is field 5 as length-delimited
     * (5<<3|2). The tag, name and default arrays are matched by index, so a new field needs an
     * entry at the same position in all three.
     */
    static final c.a __fieldMap__ = c.initFieldMap(new int[] { 8, 16, 24, 32, 42 }, new String[] { "uint64_qcall_id", "uint32_session_id", "uint32_result_is_end", "uint32_req_next_page", "rpt_msg_get_qcall_uin_rsps" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null }, RspBody.class);

    public final w uint64_qcall_id;

    /**
     * Shares the name of ReqBody's fields but not the numbering: session id is 2 here and 8 in
     * ReqBody, next page is 4 here and 6 there. Copy values by name, not by field number.
     */
    public final p rpt_msg_get_qcall_uin_rsps;

    public final v uint32_req_next_page;

    public final v uint32_result_is_end;

    public final v uint32_session_id;

    public RspBody() {
      w qcallId = h.initUInt64(0L);
      this.uint64_qcall_id = qcallId;
      v sessionId = h.initUInt32(0);
      this.uint32_session_id = sessionId;
      this.uint32_result_is_end = h.initUInt32(0);
      this.uint32_req_next_page = h.initUInt32(0);
      // Each element is a SearchQcallUinRsp, which is why this field's tag uses wire type 2.
      this.rpt_msg_get_qcall_uin_rsps = h.initRepeatMessage(oidb_0x51b.SearchQcallUinRsp.class);
    }
  }

  public static final class SearchQcallUinRsp extends c {
    public static final int BYTES_NICK_FIELD_NUMBER = 21;

    public static final int UINT32_BIRTHDAY_FIELD_NUMBER = 23;

    public static final int UINT32_GENDER_FIELD_NUMBER = 22;

    public static final int UINT32_MATCH_FLAG_FIELD_NUMBER = 24;

    public static final int UINT64_QCALL_ID_FIELD_NUMBER = 20;

    /**
     * Field numbers start at 20, so every tag is above 127. For example, 160 = 20<<3 for the
     * varint id and 170 = 21<<3|2 for the nick bytes. Each key therefore takes two bytes on the
     * wire.
     */
    static final c.a __fieldMap__ = c.initFieldMap(new int[] { 160, 170, 176, 184, 192 }, new String[] { "uint64_qcall_id", "bytes_nick", "uint32_gender", "uint32_birthday", "uint32_match_flag" }, new Object[] { Long.valueOf(0L), com.tencent.mobileqq.pb.a.a, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SearchQcallUinRsp.class);

    public final e bytes_nick;

    public final v uint32_birthday;

    public final v uint32_gender;

    public final v uint32_match_flag;

    public final w uint64_qcall_id;

    public SearchQcallUinRsp() {
      w qcallId = h.initUInt64(0L);
      this.uint64_qcall_id = qcallId;
      e nick = h.initBytes(com.tencent.mobileqq.pb.a.a);
      this.bytes_nick = nick;
      v gender = h.initUInt32(0);
      this.uint32_gender = gender;
      this.uint32_birthday = h.initUInt32(0);
      this.uint32_match_flag = h.initUInt32(0);
    }
  }

  public static final class ReqBody extends c {
    public static final int BYTES_REQ_COUNTRY_CODE_FIELD_NUMBER = 3;

    public static final int BYTES_REQ_KEY_FIELD_NUMBER = 2;

    public static final int INT32_REQ_LATITUDE_FIELD_NUMBER = 5;

    public static final int INT32_REQ_LONGITUDE_FIELD_NUMBER = 4;

    public static final int UINT32_MAX_RSP_COUNT_FIELD_NUMBER = 7;

    public static final int UINT32_REQ_NEXT_PAGE_FIELD_NUMBER = 6;

    public static final int UINT32_SESSION_ID_FIELD_NUMBER = 8;

    public static final int UINT64_QCALL_ID_FIELD_NUMBER = 1;

    /**
     * Longitude and latitude are signed int32 yet still use varint tags (32 = 4<<3, 40 = 5<<3). A
     * negative int32 is written as a ten-byte varint. The two bytes fields take wire type 2 (18 =
     * 2<<3|2, 26 = 3<<3|2).
     */
    static final c.a __fieldMap__ = c.initFieldMap(new int[] { 8, 18, 26, 32, 40, 48, 56, 64 }, new String[] { "uint64_qcall_id", "bytes_req_key", "bytes_req_country_code", "int32_req_longitude", "int32_req_latitude", "uint32_req_next_page", "uint32_max_rsp_count", "uint32_session_id" }, new Object[] { Long.valueOf(0L), com.tencent.mobileqq.pb.a.a, com.tencent.mobileqq.pb.a.a, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, ReqBody.class);

    public final e bytes_req_country_code;

    public final e bytes_req_key;

    public final l int32_req_latitude;

    public final l int32_req_longitude;

    public final v uint32_max_rsp_count;

    public final v uint32_req_next_page;

    public final v uint32_session_id;

    public final w uint64_qcall_id;

    public ReqBody() {
      w qcallId = h.initUInt64(0L);
      this.uint64_qcall_id = qcallId;
      e reqKey = h.initBytes(com.tencent.mobileqq.pb.a.a);
      this.bytes_req_key = reqKey;
      e reqCountryCode = h.initBytes(com.tencent.mobileqq.pb.a.a);
      this.bytes_req_country_code = reqCountryCode;
      l reqLongitude = h.initInt32(0);
      this.int32_req_longitude = reqLongitude;
      l reqLatitude = h.initInt32(0);
      this.int32_req_latitude = reqLatitude;
      v reqNextPage = h.initUInt32(0);
      this.uint32_req_next_page = reqNextPage;
      v maxRspCount = h.initUInt32(0);
      this.uint32_max_rsp_count = maxRspCount;
      v sessionId = h.initUInt32(0);
      this.uint32_session_id = sessionId;
    }
  }
}
