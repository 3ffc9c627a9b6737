/*
 * Request message with no fields: all three field-map arrays are empty, so it encodes to nothing.
 */
package tencent.im.im_service.stat_queryhb;

import com.tencent.mobileqq.pb.MessageMicro;

public final class ReqBody
  extends MessageMicro
{
  static final MessageMicro.FieldMap __fieldMap__ = initFieldMap(new int[0], new String[0], new Object[0], ReqBody.class);
}
