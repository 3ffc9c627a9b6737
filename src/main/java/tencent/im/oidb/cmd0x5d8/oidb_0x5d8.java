/*
 * Defines the protobuf request and reply for fetching friend records, each wrapping its content
 * one level deep. ReqBody holds a ReqBodyType1 with an id, a sequence, a start index and a wanted
 * count; RspBody holds an RspBodyType1 with an id, a sequence, an over flag, a next start index
 * and a repeated list of OneFrdData. A caller fills the inner object reached through
 * ReqBody.msg_body_type1, and after decoding reads the same-named field of RspBody. The outer
 * constructors create the inner objects, so that field is non-null until a caller reassigns it.
 */
package tencent.im.oidb.cmd0x5d8;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x5d8 {
  /**
   * Private so the outer class only groups the message types and is never instantiated.
   */
  private oidb_0x5d8() {}

  /**
   * One entry in the reply list; the str_ fields are declared as bytes fields, so nickname and
   * wording are held as raw bytes, not Java strings.
   */
  public static final class OneFrdData extends MessageMicro {
    public static final int STR_NICK_NAME_FIELD_NUMBER = 2;

    public static final int STR_WORDING_FIELD_NUMBER = 6;

    public static final int UINT32_SRC_ID_FIELD_NUMBER = 4;

    public static final int UINT32_SUB_SRC_ID_FIELD_NUMBER = 5;

    public static final int UINT64_BIND_QQ_FIELD_NUMBER = 3;

    public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;

    /**
     * Tags 18 and 50 are the two bytes fields (2×8+2 and 6×8+2); the other four are varints, two
     * holding 64-bit ids and two holding 32-bit source values.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32, 40, 50 }, new String[] { "uint64_frd_id", "str_nick_name", "uint64_bind_qq", "uint32_src_id", "uint32_sub_src_id", "str_wording" }, new Object[] { Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY }, OneFrdData.class);

    public final PBBytesField str_nick_name;

    public final PBBytesField str_wording;

    public final PBUInt32Field uint32_src_id;

    public final PBUInt32Field uint32_sub_src_id;

    public final PBUInt64Field uint64_bind_qq;

    public final PBUInt64Field uint64_frd_id;

    /**
     * Creates each field with the zero or empty default that __fieldMap__ lists at the same
     * position.
     */
    public OneFrdData() {
      PBUInt64Field frdId = MicroField.initUInt64(0L);
      this.uint64_frd_id = frdId;
      PBBytesField nickName = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
      this.str_nick_name = nickName;
      PBUInt64Field bindQq = MicroField.initUInt64(0L);
      this.uint64_bind_qq = bindQq;
      PBUInt32Field srcId = MicroField.initUInt32(0);
      this.uint32_src_id = srcId;
      PBUInt32Field subSrcId = MicroField.initUInt32(0);
      this.uint32_sub_src_id = subSrcId;
      PBBytesField wording = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
      this.str_wording = wording;
    }
  }

  public static final class ReqBody extends MessageMicro {
    public static final int MSG_BODY_TYPE1_FIELD_NUMBER = 1;

    /**
     * A single tag, 10 = field 1 × 8 + 2, since the body travels as a length-delimited nested
     * message; its default is null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "msg_body_type1" }, new Object[] { null }, ReqBody.class);

    /**
     * Not final, unlike the scalar fields, so a caller may replace the whole nested object after
     * construction.
     */
    public oidb_0x5d8.ReqBodyType1 msg_body_type1;

    public ReqBody() {
      oidb_0x5d8.ReqBodyType1 reqBodyType1 = new oidb_0x5d8.ReqBodyType1();
      this.msg_body_type1 = reqBodyType1;
    }
  }

  /**
   * The actual request content; all four fields are plain varints with tags 8, 16, 24 and 32.
   */
  public static final class ReqBodyType1 extends MessageMicro {
    public static final int UINT32_SEQUENCE_FIELD_NUMBER = 2;

    public static final int UINT32_START_IDX_FIELD_NUMBER = 3;

    public static final int UINT32_WANT_NUM_FIELD_NUMBER = 4;

    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;

    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "uint64_qqcall_id", "uint32_sequence", "uint32_start_idx", "uint32_want_num" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, ReqBodyType1.class);

    public final PBUInt64Field uint64_qqcall_id;

    public final PBUInt32Field uint32_sequence;

    public final PBUInt32Field uint32_start_idx;

    public final PBUInt32Field uint32_want_num;

    /**
     * Every field starts at 0, so a start index or wanted count that is not set is sent as 0.
     */
    public ReqBodyType1() {
      PBUInt64Field qqcallId = MicroField.initUInt64(0L);
      this.uint64_qqcall_id = qqcallId;
      PBUInt32Field sequence = MicroField.initUInt32(0);
      this.uint32_sequence = sequence;
      PBUInt32Field startIdx = MicroField.initUInt32(0);
      this.uint32_start_idx = startIdx;
      PBUInt32Field wantNum = MicroField.initUInt32(0);
      this.uint32_want_num = wantNum;
    }
  }

  public static final class RspBody extends MessageMicro {
    public static final int MSG_BODY_TYPE1_FIELD_NUMBER = 1;

    /**
     * Same single-tag layout as ReqBody: field 1 as a nested message, tag 10, default null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "msg_body_type1" }, new Object[] { null }, RspBody.class);

    /**
     * Not final, so decoding or a caller may put another RspBodyType1 here; the constructor fills
     * it so reads never start from null.
     */
    public oidb_0x5d8.RspBodyType1 msg_body_type1;

    public RspBody() {
      oidb_0x5d8.RspBodyType1 rspBodyType1 = new oidb_0x5d8.RspBodyType1();
      this.msg_body_type1 = rspBodyType1;
    }
  }

  public static final class RspBodyType1 extends MessageMicro {
    public static final int RPT_MSG_ONE_FRD_DATA_FIELD_NUMBER = 5;

    public static final int UINT32_NEXT_START_IDX_FIELD_NUMBER = 4;

    public static final int UINT32_OVER_FIELD_NUMBER = 3;

    public static final int UINT32_SEQUENCE_FIELD_NUMBER = 2;

    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;

    /**
     * Tag 42 (5×8+2) marks the repeated friend list as length-delimited; tags 8 to 32 are varints,
     * and the list's default is null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 42 }, new String[] { "uint64_qqcall_id", "uint32_sequence", "uint32_over", "uint32_next_start_idx", "rpt_msg_one_frd_data" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null }, RspBodyType1.class);

    /**
     * Each element is built as OneFrdData, the type given in the constructor.
     */
    public final PBRepeatMessageField rpt_msg_one_frd_data;

    public final PBUInt32Field uint32_next_start_idx;

    public final PBUInt32Field uint32_over;

    public final PBUInt32Field uint32_sequence;

    public final PBUInt64Field uint64_qqcall_id;

    /**
     * Creates all five fields at zero, with the friend list bound to OneFrdData as its element
     * type.
     */
    public RspBodyType1() {
      PBUInt64Field qqcallId = MicroField.initUInt64(0L);
      this.uint64_qqcall_id = qqcallId;
      PBUInt32Field sequence = MicroField.initUInt32(0);
      this.uint32_sequence = sequence;
      PBUInt32Field over = MicroField.initUInt32(0);
      this.uint32_over = over;
      PBUInt32Field nextStartIdx = MicroField.initUInt32(0);
      this.uint32_next_start_idx = nextStartIdx;
      PBRepeatMessageField oneFrdData = MicroField.initRepeatMessage(oidb_0x5d8.OneFrdData.class);
      this.rpt_msg_one_frd_data = oneFrdData;
    }
  }
}
