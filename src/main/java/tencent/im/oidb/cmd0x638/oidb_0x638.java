package tencent.im.oidb.cmd0x638;

import com.tencent.mobileqq.pb.c;
import com.tencent.mobileqq.pb.e;
import com.tencent.mobileqq.pb.h;
import com.tencent.mobileqq.pb.v;
import com.tencent.mobileqq.pb.w;

public final class oidb_0x638 {
  private oidb_0x638() {}

  public static final class ReqBody extends c {
    public static final int REQ_INFO_FIELD_NUMBER = 1;

    /**
     * Tag 10 = 1<<3|2 marks a nested message. The map default is null, but the constructor always
     * sets a new ReqInfo.
     */
    static final c.a __fieldMap__ = c.initFieldMap(new int[] { 10 }, new String[] { "req_info" }, new Object[] { null }, ReqBody.class);

    /**
     * Not final, so another ReqInfo can be assigned after construction.
     */
    public oidb_0x638.ReqInfo req_info;

    public ReqBody() {
      oidb_0x638.ReqInfo reqInfo = new oidb_0x638.ReqInfo();
      this.req_info = reqInfo;
    }
  }

  public static final class ReqInfo extends c {
    public static final int BYTES_NEWUINA2_FIELD_NUMBER = 5;

    public static final int UINT32_KEYTYPE_FIELD_NUMBER = 4;

    public static final int UINT64_NEWUIN_FIELD_NUMBER = 3;

    public static final int UINT64_OLDUIN_FIELD_NUMBER = 2;

    public static final int UINT64_QID_FIELD_NUMBER = 1;

    /**
     * Three uint64 ids take varint tags 8, 16 and 24, keytype takes 32 = 4<<3, and the bytes field
     * takes 42 = 5<<3|2.
     */
    static final c.a __fieldMap__ = c.initFieldMap(new int[] { 8, 16, 24, 32, 42 }, new String[] { "uint64_qid", "uint64_olduin", "uint64_newuin", "uint32_keytype", "bytes_newuina2" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), com.tencent.mobileqq.pb.a.a }, ReqInfo.class);

    public final e bytes_newuina2;

    public final v uint32_keytype;

    public final w uint64_newuin;

    public final w uint64_olduin;

    public final w uint64_qid;

    public ReqInfo() {
      w qid = h.initUInt64(0L);
      this.uint64_qid = qid;
      w oldUin = h.initUInt64(0L);
      this.uint64_olduin = oldUin;
      w newUin = h.initUInt64(0L);
      this.uint64_newuin = newUin;
      v keyType = h.initUInt32(0);
      this.uint32_keytype = keyType;
      e newUinA2 = h.initBytes(com.tencent.mobileqq.pb.a.a);
      this.bytes_newuina2 = newUinA2;
    }
  }

  public static final class RspBody extends c {
    public static final int UINT64_QID_FIELD_NUMBER = 1;

    /**
     * Field 1 here is uint64_qid, the same number and type as ReqInfo's uint64_qid.
     */
    static final c.a __fieldMap__ = c.initFieldMap(new int[] { 8 }, new String[] { "uint64_qid" }, new Object[] { Long.valueOf(0L) }, RspBody.class);

    public final w uint64_qid;

    public RspBody() {
      w qid = h.initUInt64(0L);
      this.uint64_qid = qid;
    }
  }
}
