/*
 * Defines the protobuf request and reply for one update command: ReqBody carries a 64-bit uin, a
 * registration flag, nickname bytes, gender, birthday, use and recycle flags, a recycle time and
 * recycle bytes. RspBody declares no fields at all. The field numbers are sparse (1, 2, 20–22,
 * 30–32, 42, 43), and each one above 15 takes a two-byte key on the wire.
 */
package tencent.im.oidb.cmd0x5e4;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x5e4 {
  /**
   * Private so the outer class only groups the message types and is never instantiated.
   */
  private oidb_0x5e4() {}

  public static final class ReqBody extends MessageMicro {
    public static final int BYTES_NICK_FIELD_NUMBER = 20;

    public static final int BYTES_RECYCLE_IP_FIELD_NUMBER = 43;

    public static final int UINT32_BIRTHDAY_FIELD_NUMBER = 22;

    public static final int UINT32_GENDER_FIELD_NUMBER = 21;

    public static final int UINT32_IS_REG_FIELD_NUMBER = 2;

    public static final int UINT32_PRE_RECYCLE_FLAG_FIELD_NUMBER = 31;

    public static final int UINT32_RECYCLE_FLAG_FIELD_NUMBER = 32;

    public static final int UINT32_RECYCLE_TIME_FIELD_NUMBER = 42;

    public static final int UINT32_USE_FLAG_FIELD_NUMBER = 30;

    public static final int UINT64_UIN_FIELD_NUMBER = 1;

    /**
     * Tags are field number × 8 plus wire type: 162 = 20×8+2 and 346 = 43×8+2 are the two bytes
     * fields, while 168, 176, 240, 248, 256 and 336 are varints for fields 21, 22, 30, 31, 32 and
     * 42.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 162, 168, 176, 240, 248, 256, 336, 346 }, new String[] { "uint64_uin", "uint32_is_reg", "bytes_nick", "uint32_gender", "uint32_birthday", "uint32_use_flag", "uint32_pre_recycle_flag", "uint32_recycle_flag", "uint32_recycle_time", "bytes_recycle_ip" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY }, ReqBody.class);

    public final PBBytesField bytes_nick;

    public final PBBytesField bytes_recycle_ip;

    public final PBUInt64Field uint64_uin;

    public final PBUInt32Field uint32_birthday;

    public final PBUInt32Field uint32_gender;

    public final PBUInt32Field uint32_is_reg;

    public final PBUInt32Field uint32_pre_recycle_flag;

    public final PBUInt32Field uint32_recycle_flag;

    public final PBUInt32Field uint32_recycle_time;

    public final PBUInt32Field uint32_use_flag;

    /**
     * Creates all ten fields at 0 or the empty byte string, the same defaults listed in
     * __fieldMap__.
     */
    public ReqBody() {
      PBUInt64Field uin = MicroField.initUInt64(0L);
      this.uint64_uin = uin;
      PBUInt32Field isReg = MicroField.initUInt32(0);
      this.uint32_is_reg = isReg;
      PBBytesField nick = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
      this.bytes_nick = nick;
      PBUInt32Field gender = MicroField.initUInt32(0);
      this.uint32_gender = gender;
      PBUInt32Field birthday = MicroField.initUInt32(0);
      this.uint32_birthday = birthday;
      PBUInt32Field useFlag = MicroField.initUInt32(0);
      this.uint32_use_flag = useFlag;
      PBUInt32Field preRecycleFlag = MicroField.initUInt32(0);
      this.uint32_pre_recycle_flag = preRecycleFlag;
      PBUInt32Field recycleFlag = MicroField.initUInt32(0);
      this.uint32_recycle_flag = recycleFlag;
      PBUInt32Field recycleTime = MicroField.initUInt32(0);
      this.uint32_recycle_time = recycleTime;
      PBBytesField recycleIp = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
      this.bytes_recycle_ip = recycleIp;
    }
  }

  public static final class RspBody extends MessageMicro {
    /**
     * All three arrays are empty, so this reply type has no field a caller can read.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], RspBody.class);
  }
}
