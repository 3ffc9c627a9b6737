/*
 * Defines the protobuf request and response messages for a photo-wall update, built on
 * MessageMicro in the same style as the other oidb messages. ReqBody carries a list of uint32
 * photo ids. RspBody returns a list of photoInfo entries (id plus URL string), an error string, a
 * timestamp and a base URL as bytes. Each class's __fieldMap__ pairs wire tags, field names and
 * defaults by index, in ascending tag order.
 */
package tencent.im.oidb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class RandomChatUpdatePhotowall
{
  private RandomChatUpdatePhotowall() {}

  public static final class RspBody
    extends MessageMicro
  {
    public static final int BYTE_BASE_PHOTO_URL_FIELD_NUMBER = 4;
    public static final int RPT_MSG_PHOTOINFO_FIELD_NUMBER = 1;
    public static final int STR_ERRORINFO_FIELD_NUMBER = 2;
    public static final int UINT32_TIMESTAMP_FIELD_NUMBER = 3;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField byte_base_photo_url = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    /**
     * The elements are parsed as the lower-case photoInfo class declared below, not as the
     * PhotoInfo type in RandomChatCardInfo.
     */
    public final PBRepeatMessageField rpt_msg_photoinfo = MicroField.initRepeatMessage(RandomChatUpdatePhotowall.photoInfo.class);
    public final PBStringField str_errorinfo = MicroField.initString("");
    public final PBUInt32Field uint32_timestamp = MicroField.initUInt32(0);
    
    public RspBody() {}
    
    static
    {
      // 10, 18 and 34 are fields 1, 2 and 4 with wire type 2 (message, string, bytes); 24 is field
      // 3 with varint type 0.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 34 }, new String[] { "rpt_msg_photoinfo", "str_errorinfo", "uint32_timestamp", "byte_base_photo_url" }, new Object[] { null, "", Integer.valueOf(0), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY }, RspBody.class);
    }
  }
  
  public static final class ReqBody
    extends MessageMicro
  {
    public static final int RPT_UINT32_PHOTOIDS_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * Starts as an empty list of unsigned 32-bit photo ids.
     */
    public final PBRepeatField rpt_uint32_photoids = MicroField.initRepeat(PBUInt32Field.DEFAULT_INSTANCE);
    
    public ReqBody() {}
    
    static
    {
      // Tag 8 means field 1 with wire type 0, so each id is written as its own tagged varint
      // rather than as one packed block.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "rpt_uint32_photoids" }, new Object[] { Integer.valueOf(0) }, ReqBody.class);
    }
  }
  
  public static final class photoInfo
    extends MessageMicro
  {
    public static final int STR_PHOTOURL_FIELD_NUMBER = 2;
    public static final int UINT32_PHOTOID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBStringField str_photourl = MicroField.initString("");
    public final PBUInt32Field uint32_photoid = MicroField.initUInt32(0);
    
    public photoInfo() {}
    
    static
    {
      // Tag 8 is the varint id (1*8+0) and 18 the URL string (2*8+2); the defaults are 0 and an
      // empty string.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint32_photoid", "str_photourl" }, new Object[] { Integer.valueOf(0), "" }, photoInfo.class);
    }
  }
}
