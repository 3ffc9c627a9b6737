/*
 * Describes one voice-clip file record as a protobuf message built on the micro pb library: seven
 * scalar fields with their defaults and wire numbers, plus a static field map that ties each wire
 * key to a field name and default value.
 */
package tencent.im.im_service.msg_subtype_0x1;

import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBStringField;

public final class QCallPtt
{
	/**
	 * Private so the outer class serves only as a namespace for the nested message.
	 */
	private QCallPtt() {}

	public static final class QcallPtt extends MessageMicro
	{
		// 业务类型
		public final PBUInt32Field uint32_busi_type = MicroField.initUInt32(0);

		// 文件类型
		public final PBUInt32Field uint32_file_type = MicroField.initUInt32(0);

		// 文件ID
		public final PBStringField str_fileid = MicroField.initString("");

		// 文件md5
		public final PBBytesField bytes_file_md5 = MicroField.initBytes(ByteStringMicro.EMPTY);

		// 上传文件名
		public final PBStringField str_file_name = MicroField.initString("");

		// 文件大小
		public final PBUInt32Field uint32_file_size = MicroField.initUInt32(0);

		// 语音时长
		public final PBUInt32Field uint32_ptt_times = MicroField.initUInt32(0);

		static final MessageMicro.FieldMap __fieldMap__;
		public static final int STR_FILEID_FIELD_NUMBER = 3;
		public static final int BYTES_FILE_MD5_FIELD_NUMBER = 4;
		public static final int UINT32_FILE_TYPE_FIELD_NUMBER = 2;
		public static final int STR_FILE_NAME_FIELD_NUMBER = 5;
		public static final int UINT32_FILE_SIZE_FIELD_NUMBER = 6;
		public static final int UINT32_PTT_TIMES_FIELD_NUMBER = 7;
		public static final int UINT32_BUSI_TYPE_FIELD_NUMBER = 1;

		static
		{
			// The three arrays are parallel by index, and each key is the field number times eight
			// plus the wire type, so busi_type is 1*8+0=8, str_fileid is 3*8+2=26
			// (length-delimited) and uint32_ptt_times is 7*8+0=56.
			MessageMicro.FieldMap localFieldMap = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34, 42, 48, 56 }, new String[] { "uint32_busi_type", "uint32_file_type", "str_fileid", "bytes_file_md5", "str_file_name", "uint32_file_size", "uint32_ptt_times" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), "", ByteStringMicro.EMPTY, "", Integer.valueOf(0), Integer.valueOf(0) }, QcallPtt.class);
			__fieldMap__ = localFieldMap;
		}
	}
}
