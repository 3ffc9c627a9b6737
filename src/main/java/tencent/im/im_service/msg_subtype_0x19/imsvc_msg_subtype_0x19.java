/*
 * Defines the protobuf messages for subtype 0x19 voice-call notifications sent from server to
 * client. MsgBody is the container: it carries a VoipS2CHead, whose uint32_cmd holds one of the
 * CMD_PHONE_* codes, plus one embedded message per notification kind (callback accept and logout,
 * multichat member enter and exit, room logout, and address-book update). The multichat enter and
 * exit messages each hold a conference id and a repeated list of TelInfo entries. Every message
 * class registers a static field map in its static initializer, listing wire keys, field names and
 * defaults as parallel arrays.
 */
package tencent.im.im_service.msg_subtype_0x19;

import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class imsvc_msg_subtype_0x19
{
	/**
	 * Private so the outer class is only a namespace for the nested message types.
	 */
	private imsvc_msg_subtype_0x19() {}

	/**
	 * Notice that members left a voice conference; msg_exit_tel may hold zero or more TelInfo
	 * entries, one per member.
	 */
	public static final class MultiChatNotifyMemExitRoom extends MessageMicro
	{
		// 语音会话ID 
		public final PBBytesField bytes_conf_id = MicroField.initBytes(ByteStringMicro.EMPTY);

		// 退出会话的成员信息 
		public final PBRepeatMessageField msg_exit_tel = MicroField.initRepeatMessage(imsvc_msg_subtype_0x19.TelInfo.class);

		static final MessageMicro.FieldMap __fieldMap__;
		public static final int BYTES_CONF_ID_FIELD_NUMBER = 1;
		public static final int MSG_EXIT_TEL_FIELD_NUMBER = 2;

		static
		{
			// Key 10 is field 1 length-delimited (1*8+2) and 18 is field 2 length-delimited
			// (2*8+2); the repeated message field takes null as its default, as the embedded
			// message fields in MsgBody do.
			MessageMicro.FieldMap localFieldMap = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "bytes_conf_id", "msg_exit_tel" }, new Object[] { ByteStringMicro.EMPTY, null }, MultiChatNotifyMemExitRoom.class);
			__fieldMap__ = localFieldMap;
		}
	}

	/**
	 * Counterpart of the exit message for members joining a conference, with the same keys 10 and
	 * 18 and the same null default for the repeated TelInfo list.
	 */
	public static final class MultiChatNotifyMemEnterRoom extends MessageMicro
	{
		// 语音会话ID 
		public final PBBytesField bytes_conf_id = MicroField.initBytes(ByteStringMicro.EMPTY);

		// 进入会话的成员信息 
		public final PBRepeatMessageField msg_enter_tel = MicroField.initRepeatMessage(imsvc_msg_subtype_0x19.TelInfo.class);

		static final MessageMicro.FieldMap __fieldMap__;
		public static final int BYTES_CONF_ID_FIELD_NUMBER = 1;
		public static final int MSG_ENTER_TEL_FIELD_NUMBER = 2;

		static
		{
			MessageMicro.FieldMap localFieldMap = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "bytes_conf_id", "msg_enter_tel" }, new Object[] { ByteStringMicro.EMPTY, null }, MultiChatNotifyMemEnterRoom.class);
			__fieldMap__ = localFieldMap;
		}
	}

	/**
	 * One participant's phone number in three byte parts, plus the QQ number, the bound id and
	 * their type codes; field numbers jump from 3 to 20, so keys from field 20 onward are above
	 * 127 and take two varint bytes.
	 */
	public static final class TelInfo extends MessageMicro
	{
		// 三部分分别表示国际码，国家码，手机号。 
		public final PBBytesField bytes_nation = MicroField.initBytes(ByteStringMicro.EMPTY);

		public final PBBytesField bytes_prefix = MicroField.initBytes(ByteStringMicro.EMPTY);

		public final PBBytesField bytes_mobile = MicroField.initBytes(ByteStringMicro.EMPTY);

		// QQ号和类型 
		public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
		public final PBUInt32Field uint64_uin_type = MicroField.initUInt32(0);

		// 被绑定的UIN和类型 
		public final PBUInt64Field uint64_binded_id = MicroField.initUInt64(0L);
		public final PBUInt32Field uint32_binded_id_type = MicroField.initUInt32(0);

		// 电话类型 
		public final PBUInt32Field uint32_mobile_type = MicroField.initUInt32(0);

		static final MessageMicro.FieldMap __fieldMap__;
		public static final int BYTES_MOBILE_FIELD_NUMBER = 3;
		public static final int BYTES_NATION_FIELD_NUMBER = 1;
		public static final int BYTES_PREFIX_FIELD_NUMBER = 2;
		public static final int UINT32_BINDED_ID_TYPE_FIELD_NUMBER = 23;
		public static final int UINT32_MOBILE_TYPE_FIELD_NUMBER = 24;
		public static final int UINT64_BINDED_ID_FIELD_NUMBER = 22;
		public static final int UINT64_UIN_FIELD_NUMBER = 20;
		public static final int UINT64_UIN_TYPE_FIELD_NUMBER = 21;

		static
		{
			// Keys for fields 20 to 24 are varint keys of the form n*8+0, running from 20*8=160 to
			// 24*8=192, while the three byte fields use 10, 18 and 26.
			MessageMicro.FieldMap localFieldMap = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 160, 168, 176, 184, 192 }, new String[] { "bytes_nation", "bytes_prefix", "bytes_mobile", "uint64_uin", "uint64_uin_type", "uint64_binded_id", "uint32_binded_id_type", "uint32_mobile_type" }, new Object[] { ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0) }, TelInfo.class);
			__fieldMap__ = localFieldMap;
		}
	}

	/**
	 * Notice that a whole conference ended, giving its id and the server-side call duration.
	 */
	public static final class MultiChatNotifyRoomLogout extends MessageMicro
	{
		/**
		 * Conference id, using field number 1 as the enter and exit messages do.
		 */
		public final PBBytesField bytes_conf_id = MicroField.initBytes(ByteStringMicro.EMPTY);

		// 服务端会话时长
		public final PBUInt32Field uint32_call_time = MicroField.initUInt32(0);

		static final MessageMicro.FieldMap __fieldMap__;
		public static final int BYTES_CONF_ID_FIELD_NUMBER = 1;
		public static final int UINT32_CALL_TIME_FIELD_NUMBER = 2;

		static {
			// Key 16 is field 2 with the varint type (2*8+0), unlike key 18 for the repeated list
			// in the enter and exit messages.
			MessageMicro.FieldMap localFieldMap = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "bytes_conf_id", "uint32_call_time" }, new Object[] { ByteStringMicro.EMPTY, Integer.valueOf(0) }, MultiChatNotifyRoomLogout.class);
			__fieldMap__ = localFieldMap;
		}
	}

	/**
	 * Header carried in MsgBody; uint32_cmd holds one of the CMD_PHONE_* codes declared below.
	 */
	public static final class VoipS2CHead extends MessageMicro
	{
		// UIN
		public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);

		// 序列号
		public final PBUInt64Field uint64_seq = MicroField.initUInt64(0L);

		/**
		 * Command code; the unset default 0 is not one of the declared codes 1 through 6.
		 */
		public final PBUInt32Field uint32_cmd = MicroField.initUInt32(0);

		static final MessageMicro.FieldMap __fieldMap__;
		public static final int CMD_PHONE_CALLBACK_NOTIFY_ACCEPT = 1;
		public static final int CMD_PHONE_CALLBACK_NOTIFY_LOGOUT = 2;
		public static final int CMD_PHONE_MULTICHAT_NOTIFY_ENTER = 3;
		public static final int CMD_PHONE_MULTICHAT_NOTIFY_EXIT = 4;
		public static final int CMD_PHONE_MULTICHAT_NOTIFY_LOGOUT = 5;
		public static final int CMD_PHONE_UPDATE_NOTIFY_ADDRESS_BOOK = 6;
		public static final int UINT32_CMD_FIELD_NUMBER = 3;
		public static final int UINT64_SEQ_FIELD_NUMBER = 2;
		public static final int UINT64_UIN_FIELD_NUMBER = 1;

		static
		{
			// All three fields are varints, so keys 8, 16 and 24 are fields 1, 2 and 3 times
			// eight.
			MessageMicro.FieldMap localFieldMap = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "uint64_uin", "uint64_seq", "uint32_cmd" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0) }, VoipS2CHead.class);
			__fieldMap__ = localFieldMap;
		}
	}

	/**
	 * Carries the updated bound-friend lists as two repeated byte-string fields, plus a maximum
	 * count.
	 */
	public static final class NotifyUpdateAddressBook extends MessageMicro
	{
		// 最大的绑定好友个数
		public final PBUInt32Field uint32_max_cnt = MicroField.initUInt32(0);

		// 更新后的所有固定绑定好友
		public final PBRepeatField bytes_fix_call_phone = MicroField.initRepeat(PBBytesField.DEFAULT_INSTANCE);

		// 更新后的循环绑定好友
		public final PBRepeatField bytes_cycle_call_phone = MicroField.initRepeat(PBBytesField.DEFAULT_INSTANCE);

		static final MessageMicro.FieldMap __fieldMap__;
		public static final int BYTES_CYCLE_CALL_PHONE_FIELD_NUMBER = 3;
		public static final int BYTES_FIX_CALL_PHONE_FIELD_NUMBER = 2;
		public static final int UINT32_MAX_CNT_FIELD_NUMBER = 1;

		static
		{
			// Keys 18 and 26 mark the repeated byte fields as length-delimited fields 2 and 3, so
			// each element is written as its own key and value; the default listed for them is the
			// empty byte string.
			MessageMicro.FieldMap localFieldMap = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "uint32_max_cnt", "bytes_fix_call_phone", "bytes_cycle_call_phone" }, new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, NotifyUpdateAddressBook.class);
			__fieldMap__ = localFieldMap;
		}
	}

	/**
	 * Notice that a callback call was accepted, with the call id and the acceptance time.
	 */
	public static final class CallbackNotifyAccept extends MessageMicro
	{
		// 会话ID
		public final PBBytesField bytes_call_id = MicroField.initBytes(ByteStringMicro.EMPTY);

		// 会话被接受时间
		public final PBUInt32Field uint32_accept_time = MicroField.initUInt32(0);

		static final MessageMicro.FieldMap __fieldMap__;
		public static final int BYTES_CALL_ID_FIELD_NUMBER = 1;
		public static final int UINT32_ACCEPT_TIME_FIELD_NUMBER = 2;

		static
		{
			// Key 10 is the length-delimited id (1*8+2) and key 16 is the varint time (2*8+0).
			MessageMicro.FieldMap localFieldMap = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "bytes_call_id", "uint32_accept_time" }, new Object[] { ByteStringMicro.EMPTY, Integer.valueOf(0) }, CallbackNotifyAccept.class);
			__fieldMap__ = localFieldMap;
		}
	}

	/**
	 * Top-level message for this subtype; each embedded field is initialized to a fresh instance
	 * of its message type, so it is non-null from construction.
	 */
	public static final class MsgBody extends MessageMicro
	{
		public imsvc_msg_subtype_0x19.VoipS2CHead msg_voip_head = new imsvc_msg_subtype_0x19.VoipS2CHead();

		public imsvc_msg_subtype_0x19.CallbackNotifyAccept msg_notify_accept = new imsvc_msg_subtype_0x19.CallbackNotifyAccept();

		public imsvc_msg_subtype_0x19.CallbackNotifyLogout msg_notify_logout = new imsvc_msg_subtype_0x19.CallbackNotifyLogout();

		public imsvc_msg_subtype_0x19.MultiChatNotifyMemEnterRoom msg_multichat_notify_mem_enter_room = new imsvc_msg_subtype_0x19.MultiChatNotifyMemEnterRoom();

		public imsvc_msg_subtype_0x19.MultiChatNotifyMemExitRoom msg_multichat_notify_mem_exit_room = new imsvc_msg_subtype_0x19.MultiChatNotifyMemExitRoom();

		public imsvc_msg_subtype_0x19.MultiChatNotifyRoomLogout msg_multichat_notify_room_logout = new imsvc_msg_subtype_0x19.MultiChatNotifyRoomLogout();

		public imsvc_msg_subtype_0x19.NotifyUpdateAddressBook msg_update_notify_address_book = new imsvc_msg_subtype_0x19.NotifyUpdateAddressBook();

		static final MessageMicro.FieldMap __fieldMap__;
		public static final int MSG_MULTICHAT_NOTIFY_MEM_ENTER_ROOM_FIELD_NUMBER = 4;
		public static final int MSG_MULTICHAT_NOTIFY_MEM_EXIT_ROOM_FIELD_NUMBER = 5;
		public static final int MSG_MULTICHAT_NOTIFY_ROOM_LOGOUT_FIELD_NUMBER = 6;
		public static final int MSG_NOTIFY_ACCEPT_FIELD_NUMBER = 2;
		public static final int MSG_NOTIFY_LOGOUT_FIELD_NUMBER = 3;
		public static final int MSG_UPDATE_NOTIFY_ADDRESS_BOOK_FIELD_NUMBER = 7;
		public static final int MSG_VOIP_HEAD_FIELD_NUMBER = 1;

		static
		{
			// All seven keys are length-delimited, n*8+2, from 10 for the head to 58 for the
			// address-book update, and each default is null because these fields are embedded
			// messages.
			MessageMicro.FieldMap localFieldMap = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34, 42, 50, 58 }, new String[] { "msg_voip_head", "msg_notify_accept", "msg_notify_logout", "msg_multichat_notify_mem_enter_room", "msg_multichat_notify_mem_exit_room", "msg_multichat_notify_room_logout", "msg_update_notify_address_book" }, new Object[] { null, null, null, null, null, null, null }, MsgBody.class);
			__fieldMap__ = localFieldMap;
		}
	}

	/**
	 * Notice that a callback call ended, with the call id, the server-side duration and a status
	 * code taken from the STATUS_* constants.
	 */
	public static final class CallbackNotifyLogout extends MessageMicro
	{
		/**
		 * Values for uint32_call_status; STATUS_UNKNOWN is 0, the same as the field default, so an
		 * absent status reads as unknown.
		 */
		public static final int STATUS_DST_NO_ANSWER = 3;
		public static final int STATUS_DST_NO_CONNECT = 5;
		public static final int STATUS_NORMAL = 1;
		public static final int STATUS_SRC_NO_ANSWER = 2;
		public static final int STATUS_SRC_NO_CONNECT = 4;
		public static final int STATUS_UNKNOWN = 0;
		// 会话ID
		public final PBBytesField bytes_call_id = MicroField.initBytes(ByteStringMicro.EMPTY);

		// 服务端会话时长
		public final PBUInt32Field uint32_call_time = MicroField.initUInt32(0);

		// 服务端会话状态 
		public final PBUInt32Field uint32_call_status = MicroField.initUInt32(0);

		static final MessageMicro.FieldMap __fieldMap__;
		public static final int BYTES_CALL_ID_FIELD_NUMBER = 1;
		public static final int UINT32_CALL_STATUS_FIELD_NUMBER = 3;
		public static final int UINT32_CALL_TIME_FIELD_NUMBER = 2;

		static
		{
			// Keys 10, 16 and 24: the id is length-delimited, while the time and status are
			// varints.
			MessageMicro.FieldMap localFieldMap = MessageMicro.initFieldMap(new int[] { 10, 16, 24 }, new String[] { "bytes_call_id", "uint32_call_time", "uint32_call_status" }, new Object[] { ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0) }, CallbackNotifyLogout.class);
			__fieldMap__ = localFieldMap;
		}
	}
}
