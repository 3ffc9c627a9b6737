package tencent.im.oidb;

import com.tencent.mobileqq.pb.c;
import com.tencent.mobileqq.pb.e;
import com.tencent.mobileqq.pb.h;
import com.tencent.mobileqq.pb.o;
import com.tencent.mobileqq.pb.p;
import com.tencent.mobileqq.pb.u;
import com.tencent.mobileqq.pb.v;

public final class RandomChatUpdatePhotowall
{
  private RandomChatUpdatePhotowall() {}

  public static final class RspBody
    extends c
  {
    public static final int BYTE_BASE_PHOTO_URL_FIELD_NUMBER = 4;
    public static final int RPT_MSG_PHOTOINFO_FIELD_NUMBER = 1;
    public static final int STR_ERRORINFO_FIELD_NUMBER = 2;
    public static final int UINT32_TIMESTAMP_FIELD_NUMBER = 3;
    static final c.a __fieldMap__;
    public final e byte_base_photo_url = h.initBytes(com.tencent.mobileqq.pb.a.a);
    public final p rpt_msg_photoinfo = h.initRepeatMessage(RandomChatUpdatePhotowall.photoInfo.class);
    public final u str_errorinfo = h.initString("");
    public final v uint32_timestamp = h.initUInt32(0);
    
    public RspBody() {}
    
    static
    {
      // Field 1 has tag 10, one length-delimited entry per photoInfo. Field 2 is a string with tag
      // 18, field 3 is a varint with tag 24, and field 4 is bytes with tag 34.
      __fieldMap__ = c.initFieldMap(new int[] { 10, 18, 24, 34 }, new String[] { "rpt_msg_photoinfo", "str_errorinfo", "uint32_timestamp", "byte_base_photo_url" }, new Object[] { null, "", Integer.valueOf(0), com.tencent.mobileqq.pb.a.a }, RspBody.class);
    }
  }
  
  public static final class ReqBody
    extends c
  {
    public static final int RPT_UINT32_PHOTOIDS_FIELD_NUMBER = 1;
    static final c.a __fieldMap__;
    public final o rpt_uint32_photoids = h.initRepeat(v.a);
    
    public ReqBody() {}
    
    static
    {
      // Tag 8 is field 1 as a varint, with one tag written for each repeated photo id.
      __fieldMap__ = c.initFieldMap(new int[] { 8 }, new String[] { "rpt_uint32_photoids" }, new Object[] { Integer.valueOf(0) }, ReqBody.class);
    }
  }
  
  public static final class photoInfo
    extends c
  {
    public static final int STR_PHOTOURL_FIELD_NUMBER = 2;
    public static final int UINT32_PHOTOID_FIELD_NUMBER = 1;
    static final c.a __fieldMap__;
    public final u str_photourl = h.initString("");
    public final v uint32_photoid = h.initUInt32(0);
    
    public photoInfo() {}
    
    static
    {
      // Tag 8 is the photo id as a varint, and tag 18 is field 2, the URL, as a length-delimited
      // string.
      __fieldMap__ = c.initFieldMap(new int[] { 8, 18 }, new String[] { "uint32_photoid", "str_photourl" }, new Object[] { Integer.valueOf(0), "" }, photoInfo.class);
    }
  }
}
