/*
 * Declares the request and response protobuf messages for one status command. ReqBody carries a
 * command number and a 64-bit account number, and RspBody carries an error-code submessage and an
 * error text. Each message's static block hands three parallel arrays to initFieldMap: wire tags,
 * field names and defaults. The entry at the same index in each array describes one field.
 */
package tencent.im.im_service.stat_bindqq;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

import tencent.im.im_service.common.imsvc_common;

public final class svccmd_im_status_stat_bindqq
{
  /**
   * The private constructor means the outer class is never instantiated; it only groups the two
   * message types.
   */
  private svccmd_im_status_stat_bindqq() {}

  public static final class ReqBody
    extends MessageMicro
  {
    public static final int UINT32_CMD_FIELD_NUMBER = 1;
    public static final int UINT64_QQ_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * The default of 1 matches Integer.valueOf(1) at index 0 of the defaults array below, so a
     * change to one needs the same change to the other.
     */
    public final PBUInt32Field uint32_cmd = MicroField.initUInt32(1);
    public final PBUInt64Field uint64_qq = MicroField.initUInt64(0L);
    
    static
    {
      int[] arrayOfInt = new int[2];
      // A tag is the field number shifted left three bits, ORed with the wire type: 1<<3|0 = 8 and
      // 2<<3|0 = 16, both varints.
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      // Each name must match the Java field name exactly, since it is the only link between a tag
      // and its field.
      arrayOfString[0] = "uint32_cmd";
      arrayOfString[1] = "uint64_qq";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = Integer.valueOf(1);
      arrayOfObject[1] = Long.valueOf(0L);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, ReqBody.class);
    }
  }
  
  public static final class RspBody
    extends MessageMicro
  {
    public static final int ENUM_CMD_ERROR_CODE_FIELD_NUMBER = 1;
    public static final int STR_ERR_MSG_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    public imsvc_common.CmdErrorCode enum_cmd_error_code = new imsvc_common.CmdErrorCode();
    public final PBStringField str_err_msg = MicroField.initString("");
    
    static
    {
      int[] arrayOfInt = new int[2];
      // 10 = 1<<3|2 marks field 1 as length-delimited, so the error code travels as a nested
      // message rather than as a varint enum. 18 = 2<<3|2 is the string.
      arrayOfInt[0] = 10;
      arrayOfInt[1] = 18;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "enum_cmd_error_code";
      arrayOfString[1] = "str_err_msg";
      Object[] arrayOfObject = new Object[2];
      // Message-typed fields take null here, even though the field itself starts as a fresh
      // CmdErrorCode.
      arrayOfObject[0] = null;
      arrayOfObject[1] = "";
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, RspBody.class);
    }
  }
}
