/*
 * Defines a request and response pair for one command. The request has no fields, and the response
 * holds only an error-code submessage.
 */
package tencent.im.im_service.stat_setlocalecfg;

import com.tencent.mobileqq.pb.MessageMicro;

import tencent.im.im_service.common.imsvc_common;

public final class stat_setlocalecfg
{
  /**
   * The private constructor means the outer class is never instantiated; it only groups ReqBody
   * and RspBody.
   */
  private stat_setlocalecfg() {}

  public static final class ReqBody
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      // Zero-length arrays give ReqBody no fields, so a serialized request has no bytes of
      // payload.
      int[] arrayOfInt = new int[0];
      String[] arrayOfString = new String[0];
      Object[] arrayOfObject = new Object[0];
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, ReqBody.class);
    }
  }
  
  public static final class RspBody
    extends MessageMicro
  {
    public static final int STATUS_CMD_ERROR_CODE_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public imsvc_common.CmdErrorCode status_cmd_error_code = new imsvc_common.CmdErrorCode();
    
    static
    {
      int[] arrayOfInt = new int[1];
      // 10 = 1<<3|2 is field 1 with the length-delimited wire type, which matches the nested
      // CmdErrorCode message. Its default at index 0 is null, while the field starts as an
      // instance.
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "status_cmd_error_code";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, RspBody.class);
    }
  }
}
