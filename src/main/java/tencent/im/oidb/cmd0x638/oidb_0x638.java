/*
 * Defines the protobuf request and reply for one command that pairs an old and a new uin. ReqBody
 * only wraps a ReqInfo, which holds a 64-bit qid, the old and new uin, a 32-bit key type and a
 * bytes value. RspBody returns a single qid. Callers fill the ReqInfo reached through
 * ReqBody.req_info, which the ReqBody constructor has already created.
 */
package tencent.im.oidb.cmd0x638;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x638 {
  /**
   * Private so the outer class only groups the message types and is never instantiated.
   */
  private oidb_0x638() {}

  public static final class ReqBody extends MessageMicro {
    public static final int REQ_INFO_FIELD_NUMBER = 1;

    /**
     * One nested message at field 1, tag 10 = 1×8+2 for a length-delimited value, with a null
     * default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "req_info" }, new Object[] { null }, ReqBody.class);

    /**
     * Not final, so a caller may replace the nested object after construction.
     */
    public oidb_0x638.ReqInfo req_info;

    public ReqBody() {
      oidb_0x638.ReqInfo reqInfo = new oidb_0x638.ReqInfo();
      this.req_info = reqInfo;
    }
  }

  public static final class ReqInfo extends MessageMicro {
    public static final int BYTES_NEWUINA2_FIELD_NUMBER = 5;

    public static final int UINT32_KEYTYPE_FIELD_NUMBER = 4;

    public static final int UINT64_NEWUIN_FIELD_NUMBER = 3;

    public static final int UINT64_OLDUIN_FIELD_NUMBER = 2;

    public static final int UINT64_QID_FIELD_NUMBER = 1;

    /**
     * Four varints at tags 8, 16, 24 and 32 for fields 1 to 4, then tag 42 = 5×8+2 for the bytes
     * field.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 42 }, new String[] { "uint64_qid", "uint64_olduin", "uint64_newuin", "uint32_keytype", "bytes_newuina2" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY }, ReqInfo.class);

    /**
     * Kept as raw bytes, starting as the empty byte string.
     */
    public final PBBytesField bytes_newuina2;

    public final PBUInt32Field uint32_keytype;

    public final PBUInt64Field uint64_newuin;

    public final PBUInt64Field uint64_olduin;

    public final PBUInt64Field uint64_qid;

    public ReqInfo() {
      PBUInt64Field qid = MicroField.initUInt64(0L);
      this.uint64_qid = qid;
      PBUInt64Field oldUin = MicroField.initUInt64(0L);
      this.uint64_olduin = oldUin;
      PBUInt64Field newUin = MicroField.initUInt64(0L);
      this.uint64_newuin = newUin;
      PBUInt32Field keyType = MicroField.initUInt32(0);
      this.uint32_keytype = keyType;
      PBBytesField newUinA2 = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
      this.bytes_newuina2 = newUinA2;
    }
  }

  public static final class RspBody extends MessageMicro {
    public static final int UINT64_QID_FIELD_NUMBER = 1;

    /**
     * A single varint field, tag 8 = 1×8 + 0, defaulting to 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint64_qid" }, new Object[] { Long.valueOf(0L) }, RspBody.class);

    public final PBUInt64Field uint64_qid;

    /**
     * The qid field starts at 0 until it is set or decoded.
     */
    public RspBody() {
      PBUInt64Field qid = MicroField.initUInt64(0L);
      this.uint64_qid = qid;
    }
  }
}
