package tencent.im.im_service.msg_subtype_0x10;

import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.MicroMessage;
import com.tencent.mobileqq.pb.SessionData;

public final class MsgBody extends MicroMessage
{
	
	
	public final SessionData uint32_combo_number = MicroField.initUInt32(0);
	
	
	static final MicroMessage.FieldMap __fieldMap__;
	public static final int UINT32_COMBO_NUMBER_FIELD_NUMBER = 1;

	static
	{
		// Tag 8 is field 1 encoded as a varint. The default 0 matches the field's initial value.
		MicroMessage.FieldMap localFieldMap = MicroMessage.initFieldMap(new int[] { 8 }, new String[] { "uint32_combo_number" }, new Object[] { Integer.valueOf(0) }, MsgBody.class);
		__fieldMap__ = localFieldMap;
	}
}
