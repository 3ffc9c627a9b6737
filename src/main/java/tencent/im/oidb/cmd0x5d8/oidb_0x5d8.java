package tencent.im.oidb.cmd0x5d8;

import com.tencent.mobileqq.pb.c;
import com.tencent.mobileqq.pb.e;
import com.tencent.mobileqq.pb.h;
import com.tencent.mobileqq.pb.p;
import com.tencent.mobileqq.pb.v;
import com.tencent.mobileqq.pb.w;

public final class oidb_0x5d8 {
  private oidb_0x5d8() {}

  public static final class OneFrdData extends c {
    public static final int STR_NICK_NAME_FIELD_NUMBER = 2;

    public static final int STR_WORDING_FIELD_NUMBER = 6;

    public static final int UINT32_SRC_ID_FIELD_NUMBER = 4;

    public static final int UINT32_SUB_SRC_ID_FIELD_NUMBER = 5;

    public static final int UINT64_BIND_QQ_FIELD_NUMBER = 3;

    public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;

    /**
     * The str_ fields are declared as bytes and use wire type 2 (18 = 2<<3|2, 50 = 6<<3|2), so
     * text goes in as encoded bytes. The two uint64 ids use varint tags 8 and 24.
     */
    static final c.a __fieldMap__ = c.initFieldMap(new int[] { 8, 18, 24, 32, 40, 50 }, new String[] { "uint64_frd_id", "str_nick_name", "uint64_bind_qq", "uint32_src_id", "uint32_sub_src_id", "str_wording" }, new Object[] { Long.valueOf(0L), com.tencent.mobileqq.pb.a.a, Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), com.tencent.mobileqq.pb.a.a }, OneFrdData.class);

    public final e str_nick_name;

    public final e str_wording;

    public final v uint32_src_id;

    public final v uint32_sub_src_id;

    public final w uint64_bind_qq;

    public final w uint64_frd_id;

    public OneFrdData() {
      w frdId = h.initUInt64(0L);
      this.uint64_frd_id = frdId;
      e nickName = h.initBytes(com.tencent.mobileqq.pb.a.a);
      this.str_nick_name = nickName;
      w bindQq = h.initUInt64(0L);
      this.uint64_bind_qq = bindQq;
      v srcId = h.initUInt32(0);
      this.uint32_src_id = srcId;
      v subSrcId = h.initUInt32(0);
      this.uint32_sub_src_id = subSrcId;
      e wording = h.initBytes(com.tencent.mobileqq.pb.a.a);
      this.str_wording = wording;
    }
  }

  public static final class ReqBody extends c {
    public static final int MSG_BODY_TYPE1_FIELD_NUMBER = 1;

    /**
     * The nested message has a null default in the map. The constructor still always creates a
     * ReqBodyType1, so the field is set right after construction.
     */
    static final c.a __fieldMap__ = c.initFieldMap(new int[] { 10 }, new String[] { "msg_body_type1" }, new Object[] { null }, ReqBody.class);

    /**
     * Not final, unlike the scalar fields, so another instance can be assigned after construction.
     */
    public oidb_0x5d8.ReqBodyType1 msg_body_type1;

    public ReqBody() {
      oidb_0x5d8.ReqBodyType1 reqBodyType1 = new oidb_0x5d8.ReqBodyType1();
      this.msg_body_type1 = reqBodyType1;
    }
  }

  /**
   * Fields 1 and 2 (qqcall id and sequence) have the same numbers and types as in RspBodyType1.
   */
  public static final class ReqBodyType1 extends c {
    public static final int UINT32_SEQUENCE_FIELD_NUMBER = 2;

    public static final int UINT32_START_IDX_FIELD_NUMBER = 3;

    public static final int UINT32_WANT_NUM_FIELD_NUMBER = 4;

    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;

    /**
     * All four fields are varints, so each tag is the field number times 8: 8, 16, 24, 32.
     */
    static final c.a __fieldMap__ = c.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "uint64_qqcall_id", "uint32_sequence", "uint32_start_idx", "uint32_want_num" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, ReqBodyType1.class);

    public final w uint64_qqcall_id;

    public final v uint32_sequence;

    public final v uint32_start_idx;

    public final v uint32_want_num;

    public ReqBodyType1() {
      w qqcallId = h.initUInt64(0L);
      this.uint64_qqcall_id = qqcallId;
      v sequence = h.initUInt32(0);
      this.uint32_sequence = sequence;
      v startIdx = h.initUInt32(0);
      this.uint32_start_idx = startIdx;
      v wantNum = h.initUInt32(0);
      this.uint32_want_num = wantNum;
    }
  }

  public static final class RspBody extends c {
    public static final int MSG_BODY_TYPE1_FIELD_NUMBER = 1;

    static final c.a __fieldMap__ = c.initFieldMap(new int[] { 10 }, new String[] { "msg_body_type1" }, new Object[] { null }, RspBody.class);

    public oidb_0x5d8.RspBodyType1 msg_body_type1;

    /**
     * As in ReqBody, a fresh nested RspBodyType1 is created even though the field map lists a null
     * default.
     */
    public RspBody() {
      oidb_0x5d8.RspBodyType1 rspBodyType1 = new oidb_0x5d8.RspBodyType1();
      this.msg_body_type1 = rspBodyType1;
    }
  }

  public static final class RspBodyType1 extends c {
    public static final int RPT_MSG_ONE_FRD_DATA_FIELD_NUMBER = 5;

    public static final int UINT32_NEXT_START_IDX_FIELD_NUMBER = 4;

    public static final int UINT32_OVER_FIELD_NUMBER = 3;

    public static final int UINT32_SEQUENCE_FIELD_NUMBER = 2;

    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;

    /**
     * Tag 42 = 5<<3|2 marks the repeated OneFrdData list as length-delimited. The other four
     * fields are varints (8, 16, 24, 32).
     */
    static final c.a __fieldMap__ = c.initFieldMap(new int[] { 8, 16, 24, 32, 42 }, new String[] { "uint64_qqcall_id", "uint32_sequence", "uint32_over", "uint32_next_start_idx", "rpt_msg_one_frd_data" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null }, RspBodyType1.class);

    public final p rpt_msg_one_frd_data;

    public final v uint32_next_start_idx;

    public final v uint32_over;

    public final v uint32_sequence;

    public final w uint64_qqcall_id;

    public RspBodyType1() {
      w qqcallId = h.initUInt64(0L);
      this.uint64_qqcall_id = qqcallId;
      v sequence = h.initUInt32(0);
      this.uint32_sequence = sequence;
      v over = h.initUInt32(0);
      this.uint32_over = over;
      v nextStartIdx = h.initUInt32(0);
      this.uint32_next_start_idx = nextStartIdx;
      // Each element of this repeated field is a OneFrdData.
      p oneFrdData = h.initRepeatMessage(oidb_0x5d8.OneFrdData.class);
      this.rpt_msg_one_frd_data = oneFrdData;
    }
  }
}
