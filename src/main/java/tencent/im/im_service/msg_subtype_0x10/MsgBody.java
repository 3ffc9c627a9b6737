/*
 * Declares a one-field protobuf message holding a combo count, with a static field map from wire
 * key to field name and default.
 */
package tencent.im.im_service.msg_subtype_0x10;

import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class MsgBody extends MessageMicro
{
	
	
	public final PBUInt32Field uint32_combo_number = MicroField.initUInt32(0);
	
	
	static final MessageMicro.FieldMap __fieldMap__;
	public static final int UINT32_COMBO_NUMBER_FIELD_NUMBER = 1;

	static
	{
		// Key 8 is field number 1 with the varint wire type, 1*8+0.
		MessageMicro.FieldMap localFieldMap = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_combo_number" }, new Object[] { Integer.valueOf(0) }, MsgBody.class);
		__fieldMap__ = localFieldMap;
	}
}
