package com.tencent.lightalk.app.message;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.ExtraData;
import com.tencent.lightalk.data.MessageForHasRead;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.lightalk.data.MessageForPtt;
import com.tencent.lightalk.data.MessageForScreenShot;
import com.tencent.lightalk.data.MessageForSecretKey;
import com.tencent.lightalk.data.MessageForStruct;
import com.tencent.lightalk.data.MessageForText;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.data.MessageTime;
import com.tencent.lightalk.utils.AppUtil;
import com.tencent.lightalk.utils.FileUtil;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.lightalk.msf.core.auth.WtLoginHolder;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prilaza.richMsg.RichMsg;

import tencent.im.cs.head;
import tencent.im.im_service.buy_goods.imsvc_msg_buy_goods;
import tencent.im.im_service.msg_common.imsvc_msg_common;
import tencent.im.im_service.msg_send.svccmd_im_msg_msg_send;
import tencent.im.im_service.msg_subtype_0x28.imsvc_msg_subtype_0x28;
import tencent.im.im_service.msg_subtype_0x39.imsvc_msg_subtype_0x39;
import tencent.im.msg.im_msg_body;

import unnamed.BaseMsgInfo;
import unnamed.C2CMsgInfo;
import unnamed.C2CTempMsgInfo;
import unnamed.DiscussMsgInfo;
import unnamed.TeamRouting;
import unnamed.SecretChatHelper;

/**
 * Holds no instance state: every member is static, and the only mutable static is the lazily built
 * 64-bit mask.
 */
public class MessageProtoCodec {

	public static final int SESSION_TYPE_TEAM = 10;

	/**
	 * Numeric routing codes behind both constant families below. ROUTE_C2C equals ROUTE_TYPE_C2C
	 * and so on, so switches can mix the two names. The mapping methods return 0 when nothing
	 * matches.
	 */
	public interface RoutingCodes {
		int CODE_0 = 0;
		int CODE_1 = 1;
		int CODE_2 = 2;
		int CODE_3 = 3;
		int CODE_4 = 4;
	}

	public final static int ROUTE_C2C = RoutingCodes.CODE_1;
	public final static int ROUTE_CONF = RoutingCodes.CODE_2;
	public final static int ROUTE_C2C_TEMP = RoutingCodes.CODE_3;

	public final static int ROUTE_TYPE_C2C = RoutingCodes.CODE_1;
	public final static int ROUTE_TYPE_CONF = RoutingCodes.CODE_2;
	public final static int ROUTE_TYPE_C2C_TEMP = RoutingCodes.CODE_3;
	/**
	 * Only the ROUTE_TYPE_ family has a team value, so getMsgRoutingType and getRouting test for
	 * team through this name.
	 */
	public final static int ROUTE_TYPE_TEAM = RoutingCodes.CODE_4;
	
	/**
	 * Holds 2^64 - 1 once getUint64Mask has run. It is used to reinterpret a negative long as its
	 * unsigned value.
	 */
	static BigInteger uint64Mask;

	/**
	 * Builds the mask as (1 << 64) - 1 while the field is still null. Concurrent first calls may
	 * each build one, but every build produces an equal value.
	 */
	private static BigInteger getUint64Mask() {
		if (MessageProtoCodec.uint64Mask == null) {
			BigInteger mask = BigInteger.ONE.shiftLeft(64);
			MessageProtoCodec.uint64Mask = mask.subtract(BigInteger.ONE);
		}
		return MessageProtoCodec.uint64Mask;
	}

	/**
	 * Reinterprets an int read from a protobuf uint32 field as its unsigned value. Non-negative
	 * values pass through and negatives keep only their low 32 bits, so -1 becomes 4294967295 and
	 * Integer.MIN_VALUE becomes 2147483648.
	 */
	public static long toUnsignedLong(int signedInt) {
		long val = 0;

		if (signedInt >= 0) {
			val = signedInt;
		} else {
			val = signedInt & 0xFFFFFFFFL;
		}

		return val;
	}

	/**
	 * Reverses toUnsignedLong for the range 0 to 0xFFFFFFFF. Values above Integer.MAX_VALUE wrap,
	 * so 4294967295 becomes -1, and any value outside the range, negatives included, yields 0.
	 */
	public static int toSignedInt(long unsignedInt) {
		int val = 0;

		if (unsignedInt >= 0 && unsignedInt <= 0xFFFFFFFFL) {
			val = (int) unsignedInt;
		}

		return val;
	}

	/**
	 * Widens a long that holds a uint64 to a non-negative BigInteger. For -1 the AND with the mask
	 * gives 18446744073709551615; non-negative inputs are returned unchanged.
	 */
	public static BigInteger toUnsignedBigInteger(long signedLong) {
		BigInteger result = BigInteger.valueOf(signedLong);

		if (signedLong < 0) {
			result = result.and(MessageProtoCodec.getUint64Mask());
		}

		return result;
	}

	private static final String LOG_TAG = "Q.msg." + MessageProtoCodec.class.getSimpleName();

	/**
	 * Reads the uint32 server time from the content head and returns it unsigned, so a stored
	 * value past Integer.MAX_VALUE comes back positive. A missing head or any exception while
	 * reading yields 0.
	 */
	public static long getMsgServerTime(imsvc_msg_common.Msg msg) {
		int time = 0;
		try {
			time = msg.msg_msg_head.get().msg_content_head.get().uint32_server_time.get();
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "getMsgServerTime, e = " + e.toString());
			}
		}

		return MessageProtoCodec.toUnsignedLong(time);
	}

	/**
	 * Reads one field chosen by a small index: 1 is the content-head type, 2 the subtype, 3 the
	 * body content bytes and 10 the user command. Indices 1, 2 and 10 return 0 when the field is
	 * unset, and index 3 returns null then. If reading throws, control leaves the try, logs and
	 * returns result, which is 0 for 1, 2 and 10 and null for 3. Any other index returns null
	 * without logging.
	 */
	public static Object getPbField(int field, Object pbField) {
		// 解析失败时的返回值
		Object result = null;
		switch (field) {
		// content_head.uint32_type
		case 1: {
			result = 0;
			try {
				imsvc_msg_common.Msg msg = (imsvc_msg_common.Msg) pbField;

				if (msg.msg_msg_head.get().msg_content_head.get().uint32_type.has()) {
					return msg.msg_msg_head.get().msg_content_head.get().uint32_type.get();
				} else {
					return 0;
				}

			} catch (Exception e) {

			}
		}
			break;
		// content_head.uint32_subtype
		case 2: {
			result = 0;
			try {
				imsvc_msg_common.Msg msg = (imsvc_msg_common.Msg) pbField;

				if (msg.msg_msg_head.get().msg_content_head.get().uint32_subtype.has()) {
					return msg.msg_msg_head.get().msg_content_head.get().uint32_subtype.get();
				} else {
					return 0;
				}

			} catch (Exception e) {

			}
		}
			break;
		// msg_body.msg_content
		case 3: {
			try {
				imsvc_msg_common.Msg msg = (imsvc_msg_common.Msg) pbField;

				if (msg.msg_msg_body.get().msg_content.has()) {
					return msg.msg_msg_body.get().msg_content.get().toByteArray();
				} else {
					return null;
				}

			} catch (Exception e) {
			}
		}
			break;
		// content_head.uint32_user_cmd
		case 10: {
			result = 0;
			try {
				imsvc_msg_common.Msg msg = (imsvc_msg_common.Msg) pbField;

				if (msg.msg_msg_head.get().msg_content_head.get().uint32_user_cmd.has()) {
					return msg.msg_msg_head.get().msg_content_head.get().uint32_user_cmd.get();
				} else {
					return 0;
				}

			} catch (Exception e) {

			}
		}
			break;
		default: {
			return null;
		}
		}

		if (QLog.isColorLevel()) {
			QLog.e(LOG_TAG, 2, "getPbField, index = " + field + ", pbObject = " + pbField.toString());
		}

		return result;
	}

	/**
	 * Returns the content-head sequence number as a signed int, with no unsigned conversion, or 0
	 * when reading throws.
	 */
	public static int getMsgSeq(imsvc_msg_common.Msg msg) {
		int seq = 0;
		try {
			seq = msg.msg_msg_head.get().msg_content_head.get().uint32_seq.get();
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "getMsgServerTime, e = " + e.toString());
			}
		}

		return seq;
	}

	/**
	 * Same pattern as getMsgSeq, for the server-assigned sequence.
	 */
	public static int getMsgServerSeq(imsvc_msg_common.Msg msg) {
		int serverSeq = 0;
		try {
			serverSeq = msg.msg_msg_head.get().msg_content_head.get().uint32_server_seq.get();
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "getMsgServerTime, e = " + e.toString());
			}
		}

		return serverSeq;
	}

	/**
	 * Returns the random value that createContentHead writes from MessageRecord.msgRandom.
	 * encodeSpecialMsgBody places the same value next to the sequence in read receipts. Returns 0
	 * when reading throws.
	 */
	public static int getMsgRand(imsvc_msg_common.Msg msg) {
		int rand = 0;
		try {
			rand = msg.msg_msg_head.get().msg_content_head.get().uint32_rand.get();
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "getMsgServerTime, e = " + e.toString());
			}
		}

		return rand;
	}

	/**
	 * Walks routine head, instance control, source instance and GUID, testing has() at each level.
	 * The GUID bytes are copied only when all four are present; otherwise the result is null.
	 * createRoutineHead fills this field with the device GUID as hex text encoded in UTF-8, so for
	 * such messages the bytes returned are that text, not the raw GUID.
	 */
	public static byte[] getMsgGuid(imsvc_msg_common.Msg msg) {
		byte[] guid = null;
		try {
			if (msg.msg_msg_head.msg_routine_head.has()) {
				if (msg.msg_msg_head.msg_routine_head.msg_inst_ctrl.has()) {
					if (msg.msg_msg_head.msg_routine_head.msg_inst_ctrl.msg_from_inst.has()) {
						if (msg.msg_msg_head.msg_routine_head.msg_inst_ctrl.msg_from_inst.bytes_guid.has()) {
							guid = msg.msg_msg_head.get().msg_routine_head.get().msg_inst_ctrl.get().msg_from_inst
									.get().bytes_guid.get().toByteArray();
						}
					}
				}
			}
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "getMsgGuid, e = " + e.toString());
			}
		}

		return guid;
	}

	/**
	 * True only when the extra info's notify flag equals 1. Any other value, or an exception while
	 * reading, gives false.
	 */
	public static boolean isSilent(imsvc_msg_common.Msg msg) {
		boolean isSilent = false;
		try {
			isSilent = msg.msg_msg_head.get().msg_extra_info.get().uint32_notify_flag.get() == 1;
			if (QLog.isColorLevel()) {
				QLog.d(LOG_TAG, 2, "isSilent " + isSilent);
			}
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "isSilent, e = " + e.toString());
			}
		}

		return isSilent;
	}

	/**
	 * Returns the destroy time length a message carries: the server config wins over the client
	 * config, and -1 is returned when neither has a length. For C2C routing it also compares the
	 * server config with the MessageTime stored locally. It saves the server values when they are
	 * newer or differ in length, so calling it can write to the message-time service.
	 */
	public static int getDestroyTimeLength(imsvc_msg_common.Msg msg, long appInterfaceUin) {
		int serverDestoryTimeLen = -1;
		int clentDestoryTimeLen = -1;
		head.MsgDestroyTimeInfo server_msg_destroy_time_info = null;
		head.MsgDestroyTimeInfo client_msg_destroy_time_info = null;
		long setQid = 0;
		// Both values are read before the extra-info checks. The encrypt flag picks the key under
		// which the local time is looked up and saved, and the routing type decides whether the
		// local comparison runs at all.
		int encryptFlag = MessageProtoCodec.getEncryptFlag(msg);
		int routingType = MessageProtoCodec.getMsgRoutingType(msg);
		// When the extra info has no destroy-time config, nothing is read, both info objects stay
		// null and the method returns -1.
		if (msg.msg_msg_head.msg_extra_info.has() && msg.msg_msg_head.msg_extra_info.msg_destroy_time_config.has()) {
			try {
				int server_set_time = 0;
				int server_set_time_us = 0;

				if (msg.msg_msg_head.msg_extra_info.msg_destroy_time_config.msg_server_time_config.has()) {
					server_msg_destroy_time_info = msg.msg_msg_head.get().msg_extra_info.get().msg_destroy_time_config
							.get().msg_server_time_config.get();
					if (server_msg_destroy_time_info.uint32_time_length.has()) {
						serverDestoryTimeLen = server_msg_destroy_time_info.uint32_time_length.get();
					}
					if (server_msg_destroy_time_info.uint64_set_qcallid.has()) {
						setQid = server_msg_destroy_time_info.uint64_set_qcallid.get();
					}
					if (server_msg_destroy_time_info.uint32_set_time.has()) {
						server_set_time = server_msg_destroy_time_info.uint32_set_time.get();
					}
					if (server_msg_destroy_time_info.uint32_set_time_us.has()) {
						server_set_time_us = server_msg_destroy_time_info.uint32_set_time_us.get();
					}
				}

				if (msg.msg_msg_head.msg_extra_info.msg_destroy_time_config.msg_client_time_config.has()) {
					client_msg_destroy_time_info = msg.msg_msg_head.get().msg_extra_info.get().msg_destroy_time_config
							.get().msg_client_time_config.get();
					if (client_msg_destroy_time_info.uint32_time_length.has()) {
						clentDestoryTimeLen = client_msg_destroy_time_info.uint32_time_length.get();
					}
				}

				// Only C2C messages are compared with, and may update, local state; discussion and
				// team messages are only logged.
				if (routingType == ROUTE_TYPE_C2C) {
					MessageTimeFacade messageTimeFacade = (MessageTimeFacade) BaseApplicationImp.getInstance().getAppController()
							.getService(12);
					// For encryptFlag 1 the key is also passed through AccountUtil.toQCallId. The save below derives
					// time.qcallId the same way, and both places must stay in step.
					MessageTime localtime = messageTimeFacade
							.getFriendMessageTime(encryptFlag == 1
									? com.tencent.qphone.base.util.AccountUtil.toQCallId(com.tencent.qphone.base.util.AccountUtil.uinToString(appInterfaceUin))
									: com.tencent.qphone.base.util.AccountUtil.uinToString(appInterfaceUin));
					// With no stored entry the local side counts as set time 0, seq 0 and length
					// 10. Any server config with a positive set time, or with a length other than
					// 10, then triggers a save.
					int localSetTime = (localtime != null ? (int) localtime.setTime : 0);
					int localSetTimeus = localtime != null ? localtime.seq : 0;
					int local_time_length = localtime != null ? localtime.timeLength : 10;

					// The server entry is applied only when set time, microsecond part and length
					// are all present. Example: local set time 100, seq 5, length 10 against
					// server 100, 7, 10 saves, because 5 < 7. Server 90, 9, 10 saves nothing,
					// since its stamp is older and the lengths match.
					if (server_msg_destroy_time_info != null && server_msg_destroy_time_info.uint32_set_time.has()
							&& server_msg_destroy_time_info.uint32_set_time_us.has()
							&& server_msg_destroy_time_info.uint32_time_length.has()) {
						// Server时间戳MFT大于当前时间，修改当前会话的阅后即焚时间
						// 或server设置的与本地相同，阅后即焚时间戳不一致，修改当前会话的阅后即焚时间
						// 或server设置的与本地相同，阅后即焚时间戳一致，阅后即焚时间不一致，修改当前会话的阅后即焚时间
						if ((localSetTime < server_set_time)
								|| (localSetTime == server_set_time && localSetTimeus < server_set_time_us)
								|| (serverDestoryTimeLen != local_time_length)) {
							MessageTime time = new MessageTime();

							time.qcallId = encryptFlag == 1
									? com.tencent.qphone.base.util.AccountUtil.toQCallId(com.tencent.qphone.base.util.AccountUtil.uinToString(appInterfaceUin))
									: com.tencent.qphone.base.util.AccountUtil.uinToString(appInterfaceUin);
							time.timeLength = serverDestoryTimeLen;
							time.setTime = server_set_time;
							// direction records who set the timer: 2 when the setter id from the
							// server config equals appInterfaceUin, otherwise 1.
							if (setQid == appInterfaceUin) {
								time.direction = 2;
							} else {
								time.direction = 1;
							}
							// The microsecond part of the server stamp is stored in seq, which
							// later comparisons read back as localSetTimeus.
							time.seq = server_set_time_us;

							messageTimeFacade.saveFriendMessageTime(time);
							if (QLog.isColorLevel()) {
								QLog.e(LOG_TAG, 2, "time length not match, case: server_time_length != local_time_length|"
										+ time.toString() + "|" + localtime.toString());
							}
						}
					}

					if (QLog.isColorLevel()) {
						QLog.d(LOG_TAG, 2, "getDestroyTimeLength server timestamp: " + server_set_time + "|" + server_set_time_us
								+ " local timestamp:" + localSetTime + "|" + localSetTimeus + " server_time_length:"
								+ serverDestoryTimeLen + " client_time_length:" + clentDestoryTimeLen + " local_time_length:"
								+ (localtime != null ? local_time_length : "default(10)"));
					}
				} else {
					if (QLog.isColorLevel()) {
						QLog.d(LOG_TAG, 2, "getDestroyTimeLength for discuss/team server_time_length:" + serverDestoryTimeLen
								+ " client_time_length:" + clentDestoryTimeLen + " local_time_length:" + "unknown");
					}
				}

			} catch (Exception e) {
				if (QLog.isColorLevel()) {
					QLog.e(LOG_TAG, 2, "getDestroyTimeLength, e = " + e.toString());
				}
			}
		}

		// The return value depends only on which configs were parsed before any exception. A
		// failure during the local lookup or save still returns the server or client length
		// already read.
		if (server_msg_destroy_time_info != null && server_msg_destroy_time_info.uint32_time_length.has()) {
			return serverDestoryTimeLen;
		} else if (client_msg_destroy_time_info != null && client_msg_destroy_time_info.uint32_time_length.has()) {
			return clentDestoryTimeLen;
		} else {
			return -1;
		}
	}

	/**
	 * Returns the set time from the server config if present, otherwise from the client config.
	 * Returns -1 when the extra info, the destroy-time config or both sub-configs are absent. The
	 * uint32 is widened from int without unsigned conversion.
	 */
	public static long getSetTime(imsvc_msg_common.Msg msg, long appInterfaceUin) {
		long setTime = -1;

		if (msg.msg_msg_head.msg_extra_info.has() && msg.msg_msg_head.msg_extra_info.msg_destroy_time_config.has()) {
			try {
				if (msg.msg_msg_head.msg_extra_info.msg_destroy_time_config.msg_server_time_config.has()) {
					setTime = msg.msg_msg_head.get().msg_extra_info.get().msg_destroy_time_config.get().msg_server_time_config
							.get().uint32_set_time.get();
				} else if (msg.msg_msg_head.msg_extra_info.msg_destroy_time_config.msg_client_time_config.has()) {
					setTime = msg.msg_msg_head.get().msg_extra_info.get().msg_destroy_time_config.get().msg_client_time_config
							.get().uint32_set_time.get();
				} else {
					setTime = -1;
				}

			} catch (Exception e) {
				if (QLog.isColorLevel()) {
					QLog.e(LOG_TAG, 2, "getSetTime, e = " + e.toString());
				}
			}

			if (QLog.isColorLevel()) {
				QLog.d(LOG_TAG, 2, "getSetTime set_time: " + setTime);
			}
		}
		return setTime;
	}

	/**
	 * Same server-before-client choice as getSetTime, for the uin that set the timer; the result
	 * is 0 when nothing is present.
	 */
	public static long getSetQcallId(imsvc_msg_common.Msg msg, long appInterfaceUin) {
		long setQid = 0;

		if (msg.msg_msg_head.msg_extra_info.has() && msg.msg_msg_head.msg_extra_info.msg_destroy_time_config.has()) {
			try {
				if (msg.msg_msg_head.msg_extra_info.msg_destroy_time_config.msg_server_time_config.has()) {
					setQid = msg.msg_msg_head.get().msg_extra_info.get().msg_destroy_time_config.get().msg_server_time_config
							.get().uint64_set_qcallid.get();
				} else if (msg.msg_msg_head.msg_extra_info.msg_destroy_time_config.msg_client_time_config.has()) {
					setQid = msg.msg_msg_head.get().msg_extra_info.get().msg_destroy_time_config.get().msg_client_time_config
							.get().uint64_set_qcallid.get();
				} else {
					setQid = 0;
				}

			} catch (Exception e) {
				if (QLog.isColorLevel()) {
					QLog.e(LOG_TAG, 2, "getSetTime, e = " + e.toString());
				}
			}

			if (QLog.isColorLevel()) {
				QLog.d(LOG_TAG, 2, "getSetQcallId qid: " + com.tencent.qphone.base.util.AccountUtil.uinToString(setQid));
			}
		}
		return setQid;
	}

	/**
	 * Defaults to 1 when the extra info or the compatibility field is absent. decodeC2CRichTextMsg
	 * decodes normally for 1, 2 and 4, shows an unsupported-message text for 3 and marks the
	 * results destroyed for 2.
	 */
	public static int getMsgCompatibility(imsvc_msg_common.Msg msg) {
		int compatType = 0x1;
		if (msg.msg_msg_head.msg_extra_info.has() && msg.msg_msg_head.msg_extra_info.uint32_msg_Compatibility_type.has()) {
			try {
				compatType = msg.msg_msg_head.msg_extra_info.uint32_msg_Compatibility_type.get();
			} catch (Exception e) {
				if (QLog.isColorLevel()) {
					QLog.e(LOG_TAG, 2, "getMsgCompatibility, e = " + e.toString());
				}
			}

			if (QLog.isColorLevel()) {
				QLog.d(LOG_TAG, 2, "getMsgCompatibility compatibility=" + compatType);
			}
		}
		return compatType;
	}

	/**
	 * Reads the sender uin from the routine head's conference info, not from its C2C info. Returns
	 * 0 when reading throws.
	 */
	public static long getC2CFromUin(imsvc_msg_common.Msg msg) {
		long uin = 0;
		try {
			uin = msg.msg_msg_head.get().msg_routine_head.get().msg_conf_info.get().uint64_from_uin.get();
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "getC2CFromUin, e = " + e.toString());
			}
		}

		return uin;
	}

	/**
	 * Decodes the sender nickname bytes from the conference info as UTF-8. Returns null on any
	 * exception, including a missing section.
	 */
	public static String getDiscussFromUinNick(imsvc_msg_common.Msg msg) {
		try {
			byte[] byteArray = msg.msg_msg_head.get().msg_routine_head.get().msg_conf_info.get().bytes_from_uin_nick.get()
					.toByteArray();
			return new String(byteArray, "utf-8");

		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "getDiscussFromUinNick, e = " + e.toString());
			}
		}
		return null;
	}

	/**
	 * Reads the target uin from the conference info; the result is 0 when reading throws.
	 */
	public static long getDiscussToUin(imsvc_msg_common.Msg msg) {
		long uin = 0;
		try {
			uin = msg.msg_msg_head.get().msg_routine_head.get().msg_conf_info.get().uint64_to_uin.get();
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "getDiscussToUin, e = " + e.toString());
			}
		}

		return uin;
	}

	/**
	 * Starts from the content-head type via cmdToRoutingType: 560, 561 and 734 map to C2C, 562 to
	 * C2C temp and 563 to conference. Any other type yields 0 and falls to the default branch.
	 * That branch checks which routine-head section is present, in the order C2C, C2C temp,
	 * conference, and then team if the routine head itself reports has(). Example: a type-566
	 * message carrying only team info returns ROUTE_TYPE_TEAM. If no test matches or reading
	 * throws, the value from the type stands, which can be 0.
	 */
	public static int getMsgRoutingType(imsvc_msg_common.Msg msg) {
		int routingType = 0;
		int subtype = (Integer) getPbField(1, msg);
		routingType = MessageProtoCodec.cmdToRoutingType(subtype);
		try {
			head.RoutineHead routineHead = msg.msg_msg_head.get().msg_routine_head.get();

			switch (routingType) {
			case ROUTE_C2C:
				break;
			case ROUTE_C2C_TEMP:
				break;
			case ROUTE_CONF:
				break;
			case ROUTE_TYPE_TEAM:
				break;
			default: {
				if (routineHead.msg_c2c_info.has()) {
					routingType = ROUTE_C2C;
				} else if (routineHead.msg_c2c_temp_info.has()) {
					routingType = ROUTE_C2C_TEMP;
				} else if (routineHead.msg_conf_info.has()) {
					routingType = ROUTE_CONF;
				} else if (routineHead.has()) {
					routingType = ROUTE_TYPE_TEAM;
				}
			}
				break;
			}
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "getMsgRoutingType, e = " + e.toString());
			}
		}

		return routingType;
	}

	/**
	 * Mirrors getMsgRoutingType but builds the routing wrapper for the chosen code. It starts from
	 * a plain BaseMsgInfo, which is returned when nothing matches or reading the routine head
	 * throws, so the result is never null.
	 */
	public static BaseMsgInfo getRouting(imsvc_msg_common.Msg msg) {
		BaseMsgInfo routing = new BaseMsgInfo(msg);
		int routingType = 0;

		int subtype = 0;
		subtype = (Integer) getPbField(1, msg);
		routingType = MessageProtoCodec.cmdToRoutingType(subtype);

		try {
			head.RoutineHead routineHead = msg.msg_msg_head.get().msg_routine_head.get();

			switch (routingType) {
			case ROUTE_C2C:
				routing = new C2CMsgInfo(msg);
				break;
			case ROUTE_C2C_TEMP:
				routing = new C2CTempMsgInfo(msg);
				break;
			case ROUTE_CONF:
				routing = new DiscussMsgInfo(msg);
				break;
			case ROUTE_TYPE_TEAM:
				routing = new TeamRouting(msg);
				break;
			default: {
				if (routineHead.msg_c2c_info.has()) {
					routing = new C2CMsgInfo(msg);
				} else if (routineHead.msg_c2c_temp_info.has()) {
					routing = new C2CTempMsgInfo(msg);
				} else if (routineHead.msg_conf_info.has()) {
					routing = new DiscussMsgInfo(msg);
				} else if (routineHead.has()) {
					routing = new TeamRouting(msg);
				}
			}
				break;
			}
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "getToUinByRoutingType, e = " + e.toString());
			}
		}

		return routing;
	}

	/**
	 * Reads the conference uin from the conference info; the result is 0 when reading throws.
	 */
	public static long getDiscussUin(imsvc_msg_common.Msg msg) {
		long uin = 0;
		try {
			uin = msg.msg_msg_head.get().msg_routine_head.get().msg_conf_info.get().uint64_conf_uin.get();
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "getDiscussUin, e = " + e.toString());
			}
		}

		return uin;
	}

	/**
	 * Returns 0 unless the extra info has encrypt info with a flag set. A flag of 1 makes
	 * decodeC2CRichTextMsg decrypt the body and makes getDestroyTimeLength use the converted
	 * storage key.
	 */
	public static int getEncryptFlag(imsvc_msg_common.Msg msg) {
		int encryptFlag = 0;

		if (msg.msg_msg_head.msg_extra_info.has() && msg.msg_msg_head.msg_extra_info.msg_encrypt_info.has()) {
			head.MsgEncryptInfo encryptInfo = msg.msg_msg_head.msg_extra_info.msg_encrypt_info.get();
			if (encryptInfo.uint32_encrypt_flag.has()) {
				encryptFlag = encryptInfo.uint32_encrypt_flag.get();
			}
		}

		return encryptFlag;
	}

	/**
	 * Shares the presence checks of getEncryptFlag. Like getEncryptAuthKey it returns an empty
	 * array rather than null when the field is missing, while getEncryptAuthKeyId returns 0 then.
	 */
	public static byte[] getEncryptMsgDigest(imsvc_msg_common.Msg msg) {
		byte[] msgDigest = new byte[0];

		if (msg.msg_msg_head.msg_extra_info.has() && msg.msg_msg_head.msg_extra_info.msg_encrypt_info.has()) {
			head.MsgEncryptInfo encryptInfo = msg.msg_msg_head.msg_extra_info.msg_encrypt_info.get();
			if (encryptInfo.bytes_msg_digest.has()) {
				msgDigest = encryptInfo.bytes_msg_digest.get().toByteArray();
			}
		}

		return msgDigest;
	}

	public static long getEncryptAuthKeyId(imsvc_msg_common.Msg msg) {
		long keyId = 0;

		if (msg.msg_msg_head.msg_extra_info.has() && msg.msg_msg_head.msg_extra_info.msg_encrypt_info.has()) {
			head.MsgEncryptInfo encryptInfo = msg.msg_msg_head.msg_extra_info.msg_encrypt_info.get();
			if (encryptInfo.uint64_auth_key_id.has()) {
				keyId = encryptInfo.uint64_auth_key_id.get();
			}
		}

		return keyId;
	}

	public static byte[] getEncryptAuthKey(imsvc_msg_common.Msg msg) {
		byte[] authKey = new byte[0];

		if (msg.msg_msg_head.msg_extra_info.has() && msg.msg_msg_head.msg_extra_info.msg_encrypt_info.has()) {
			head.MsgEncryptInfo encryptInfo = msg.msg_msg_head.msg_extra_info.msg_encrypt_info.get();
			if (encryptInfo.bytes_auth_key.has()) {
				authKey = encryptInfo.bytes_auth_key.get().toByteArray();
			}
		}

		return authKey;
	}

	/**
	 * Returns the sync-from-old-system flag from the extra info, or 0 when it is absent.
	 */
	public static int getSyncFromOldSystem(imsvc_msg_common.Msg msg) {
		int syncFromOldSystem = 0;

		if (msg.msg_msg_head.msg_extra_info.has() && msg.msg_msg_head.msg_extra_info.uint32_sync_from_old_system.has()) {
			syncFromOldSystem = msg.msg_msg_head.msg_extra_info.uint32_sync_from_old_system.get();
		}

		return syncFromOldSystem;
	}

	/**
	 * Reads the sender image id from the conference info; the result is 0 when reading throws.
	 */
	public static int getDiscussFromUinImageId(imsvc_msg_common.Msg msg) {
		int uinImageId = 0;
		try {
			uinImageId = msg.msg_msg_head.get().msg_routine_head.get().msg_conf_info.get().uint32_from_uin_image_id.get();

		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "getDiscussFromUinNick, e = " + e.toString());
			}
		}

		return uinImageId;
	}

	/**
	 * 将sessionType转换成routingType.
	 */
	public static int sessionTypeToRoutingType(int sessionType) {
		// 0, 10000 and 10007 share the C2C route, so secret-chat sessions get the same routing
		// head as plain C2C and differ only in body encryption. Unlisted session types map to 0,
		// which createRoutineHead and createMsgExtraInfo both reject.
		int chatType = 0;
		switch (sessionType) {
		case 0:
		case 10000:
		case 10007: {
			chatType = MessageProtoCodec.ROUTE_TYPE_C2C;
		}
			break;
		case 10001: {
			chatType = MessageProtoCodec.ROUTE_TYPE_C2C_TEMP;
		}
			break;
		case 3000: {
			chatType = MessageProtoCodec.ROUTE_TYPE_CONF;
		}
			break;
		case 10004: {
			chatType = MessageProtoCodec.ROUTE_TYPE_TEAM;
		}
			break;
		}
		return chatType;
	}
	/**
	 * 将CMD转换成routingType.
	 */
	public static int cmdToRoutingType(int cmd) {
		// Used for received heads. Only these four type values are recognised; the team type 566
		// and anything else give 0, leaving the choice to the routine-head checks in
		// getMsgRoutingType and getRouting.
		int chatType = 0;
		switch (cmd) {
		case 560:
		case 561:
		case 734: {
			chatType = MessageProtoCodec.ROUTE_TYPE_C2C;
		}
			break;
		case 562: {
			chatType = MessageProtoCodec.ROUTE_TYPE_C2C_TEMP;
		}
			break;
		case 563: {
			chatType = MessageProtoCodec.ROUTE_TYPE_CONF;
		}
			break;
		}
		return chatType;
	}

	/**
	 * 创建发送消息的请求.
	 */
	public static svccmd_im_msg_msg_send.ReqBody buildSendMsgReq(QCallApplication appInterface, MessageRecord mr) {
		// Returns null when no head can be built for the record's session type and class, or when
		// encryption fails. The head is built first because the encrypt helpers write their info
		// into its extra info, which createSendMsgHead sets on every head it returns.
		svccmd_im_msg_msg_send.ReqBody reqBody = null;
		head.MsgHead msgHead = createSendMsgHead(mr);
		if (msgHead == null) {
			return reqBody;
		}

		reqBody = new svccmd_im_msg_msg_send.ReqBody();

		byte[] msgSpecContent = null;
		im_msg_body.RichText richText = null;
		// Text, voice and picture records become rich text, and read receipts and secret-key
		// records get a serialized special body. Screenshots get no body content; only the encrypt
		// flag is set on their head. Any other class that createContentHead accepted, as
		// conference and team routes do for every class, still produces a request with an empty
		// body.
		if (mr instanceof MessageForText) {
			// buildTextRichText returns null for empty text. The body then carries no rich text,
			// and the request is still built.
			richText = buildTextRichText((MessageForText) mr);
		} else if (mr instanceof MessageForPtt) {
			richText = buildPttRichText((MessageForPtt) mr);
		} else if (mr instanceof MessageForPic) {
			richText = buildPicRichText((MessageForPic) mr);
		} else if (mr instanceof MessageForHasRead) {
			msgSpecContent = encodeSpecialMsgBody(mr);
		} else if (mr instanceof MessageForSecretKey) {
			msgSpecContent = encodeSpecialMsgBody(mr);
		} else if (mr instanceof MessageForScreenShot) {
			MessageProtoCodec.setScreenShotEncryptInfo(mr, msgHead);
		}

		im_msg_body.MsgBody msgBody = new im_msg_body.MsgBody();
		if (richText != null) {
			// Only session 10007 encrypts. The ciphertext goes into msg_encrypt_content in place
			// of the rich text, and encryptSecretMsg writes the key data into the head's encrypt
			// info.
			if (mr.sessionType == 10007) {// 加密消息.
				byte[] encryptContent = MessageProtoCodec.encryptSecretMsg(mr, richText, msgHead);

				if (encryptContent == null) {
					return null;
				}
				msgBody.msg_encrypt_content.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(encryptContent));
			} else {// 不加密消息.
				msgBody.rich_text.set(richText);
			}
		}

		// A null special body leaves the body empty and skips setHasReadEncryptInfo. It comes from
		// an unsupported receipt entry, an empty receipt list or an unknown secret-key sub
		// command.
		if (msgSpecContent != null) {
			msgBody.msg_content.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(msgSpecContent));

			setHasReadEncryptInfo(mr, msgHead);
		}

		imsvc_msg_common.Msg msg = new imsvc_msg_common.Msg();
		msg.msg_msg_head.set(msgHead);
		msg.msg_msg_body.set(msgBody);

		reqBody.msg_msg.set(msg);

		return reqBody;
	}

	/**
	 * For read receipts in session 10007 this sets encrypt flag 1 with no digest or key, while the
	 * receipt body itself stays plain. Nothing is written when the head lacks extra info.
	 */
	public static void setHasReadEncryptInfo(MessageRecord mr, head.MsgHead msgHead) {
		if (mr instanceof MessageForHasRead && mr.sessionType == 10007) {
			// 暗聊消息.
			head.MsgEncryptInfo encryptInfo = new head.MsgEncryptInfo();
			encryptInfo.uint32_encrypt_flag.set(0x01);

			if (msgHead.msg_extra_info.has()) {
				msgHead.msg_extra_info.get().msg_encrypt_info.set(encryptInfo);
			}
		}
	}

	/**
	 * Same flag-only marking, for screenshot notices in session 10007.
	 */
	public static void setScreenShotEncryptInfo(MessageRecord mr, head.MsgHead msgHead) {
		if (mr instanceof MessageForScreenShot && mr.sessionType == 10007) {
			// 暗聊消息.
			head.MsgEncryptInfo encryptInfo = new head.MsgEncryptInfo();
			encryptInfo.uint32_encrypt_flag.set(0x01);

			if (msgHead.msg_extra_info.has()) {
				msgHead.msg_extra_info.get().msg_encrypt_info.set(encryptInfo);
			}
		}
	}
	// 暗聊加密文本消息.
	public static byte[] encryptSecretMsg(MessageRecord mr, im_msg_body.RichText richText, head.MsgHead msgHead) {

		// A sessionCounter of 1 passes true to encryptMessage; any other counter value passes
		// false.
		boolean isFromKeyA = SecretChatHelper.sessionCounter == 1;
		// 加密消息.
		ExtraData.TokenEntry tokenEntry = SecretChatHelper.getInstance().encryptMessage(mr.friendUin, isFromKeyA,
				richText.toByteArray());

		// A null token means encryption failed, and buildSendMsgReq then abandons the whole
		// request.
		if (tokenEntry == null) {
			if (QLog.isColorLevel()) QLog.d(LOG_TAG, 2, "secret chat routing, encrypt msg failed!");
			return null;
		} else {
			// The token supplies every piece: createEncryptInfo turns sigB into the digest,
			// timeStamp into the key id and sigA into the key, and sigC is the ciphertext returned
			// for the body. decryptRichText reads the matching fields back on receipt.
			head.MsgEncryptInfo encryptInfo = MessageProtoCodec
					.createEncryptInfo(tokenEntry, mr);
			if (encryptInfo != null) {
				if (msgHead.msg_extra_info.has()) {
					msgHead.msg_extra_info.get().msg_encrypt_info.set(encryptInfo);
				}
			}

			byte[] encryptContent = tokenEntry.sigC;
			if (QLog.isDevelopLevel()) QLog.d(LOG_TAG, 2,
					"secret chat routing, encrypt msg | msg_Encrypt_Content:" + Arrays.toString(encryptContent));
			return encryptContent;
		}

	}

	/**
	 * 将sessionType转换成CMD.
	 */
	public static int routingTypeToCmd(int chatType) {
		// The argument is a session type, mapped through sessionTypeToRoutingType. Only C2C, temp
		// and conference have their own command; team and unknown session types fall back to 561.
		// Example: 3000 gives 563, and 10004 gives 561.
		int cmd = 561;
		switch (sessionTypeToRoutingType(chatType)) {
		case MessageProtoCodec.ROUTE_TYPE_C2C: {
			cmd = 561;
		}
			break;
		case MessageProtoCodec.ROUTE_TYPE_C2C_TEMP: {
			cmd = 562;
		}
			break;
		case MessageProtoCodec.ROUTE_TYPE_CONF: {
			cmd = 563;
		}
			break;
		}
		return cmd;
	}

	// msg_head创建
	protected static head.MsgHead createSendMsgHead(MessageRecord mr) {

		// 默认返回null表示错误
		head.MsgHead msgHead = null;

		// Builds the three head sections in order and stops at the first null. The C2C temp route
		// always stops at the content head and unknown session types stop at the routine head, so
		// neither ever yields a head.
		int routingType = MessageProtoCodec.sessionTypeToRoutingType(mr.sessionType);
		// 构造路由头并添加到Head中
		head.RoutineHead routingHead = createRoutineHead(routingType, mr);
		if (routingHead == null) {
			return msgHead;
		}

		// 构造内容头并添加到Head中
		head.ContentHead contentHead = createContentHead(routingType, mr);
		if (contentHead == null) {
			return msgHead;
		}

		head.MsgExtraInfo msgExtraInfo = createMsgExtraInfo(routingType, mr);
		if (msgExtraInfo == null) {
			return msgHead;
		}

		msgHead = new head.MsgHead();
		msgHead.msg_content_head.set(contentHead);
		msgHead.msg_routine_head.set(routingHead);
		msgHead.msg_extra_info.set(msgExtraInfo);
		return msgHead;
	}

	/**
	 * 将需要发送的对象MessageRecord映射成ContentHead.
	 */
	protected static head.ContentHead createContentHead(int routingType, MessageRecord mr) {
		// Chooses type, subtype and user command from the route and the record class. The subtypes
		// 40, 41 and 57 written here are the ones decodeSpecialMsg turns back into read-receipt,
		// screenshot and secret-key records. Returns null for the temp route, for unknown routes
		// and for C2C records of unlisted classes.
		int type = 561;
		int subType = 0;
		int userCmd = 0;
		boolean isHandled = true;
		boolean isConstructSuccess = true;
		switch (routingType) {
		case MessageProtoCodec.ROUTE_TYPE_C2C: {
			// Plain C2C content uses subtype 37 and tells text, voice and picture apart by user
			// commands 101, 102 and 103.
			subType = 37;
			userCmd = 0;
			if (mr instanceof MessageForText) {
				userCmd = 101;
			} else if (mr instanceof MessageForPic) {
				userCmd = 103;
			} else if (mr instanceof MessageForPtt) {
				userCmd = 102;
			} else if (mr instanceof MessageForHasRead) {
				subType = 40;
			}  else if (mr instanceof MessageForSecretKey) {
				MessageForSecretKey msk = (MessageForSecretKey) mr;
				subType = 57;
				// Secret-key records pass their sub command through as the user command, so
				// request and accept can be told apart from the head alone.
				userCmd = msk.subCmd;
			} else if (mr instanceof MessageForScreenShot) {
				subType = 41;
			} else {
				isConstructSuccess = false;
			}
		}
			break;
		case MessageProtoCodec.ROUTE_TYPE_C2C_TEMP: {
			type = 562;
			subType = 37;
			// 临时会话不构造内容头
			isConstructSuccess = false;
		}
			break;
		case MessageProtoCodec.ROUTE_TYPE_CONF: {
			type = 563;
			if (mr instanceof MessageForScreenShot) {
				subType = 41;
			} else {
				type = 563;
				subType = 52;
			}
		}
			break;
		case MessageProtoCodec.ROUTE_TYPE_TEAM: {
			type = 566;
			if (mr instanceof MessageForScreenShot) {
				subType = 41;
			} else if (mr instanceof MessageForStruct) {
				MessageForStruct msgStruct = (MessageForStruct) mr;
				// Struct records on a team route keep their own subtype unchanged.
				subType = msgStruct.subType;
			} else {
				subType = 52;
			}
		}
			break;
		default:
			isHandled = false;
			break;
		}

		if (isHandled == false || isConstructSuccess == false) {
			return null;
		}

		// The long sequence, random value and time are cast to int to fit the uint32 fields, so
		// values above 0xFFFFFFFF lose their high bits.
		int seq = (int) mr.shmsgseq;

		int rand = (int) mr.msgRandom;

		head.ContentHead contentHead = new head.ContentHead();
		contentHead.uint32_type.set(type);
		contentHead.uint32_subtype.set(subType);
		contentHead.uint32_seq.set(seq);
		contentHead.uint32_rand.set(rand);
		contentHead.uint32_client_time.set((int) mr.time);
		contentHead.uint32_user_cmd.set(userCmd);
		return contentHead;
	}

	/**
	 * 将需要发送的对象MessageRecord映射成RoutingHead.
	 */
	protected static head.RoutineHead createRoutineHead(int chatType, MessageRecord mr) {

		// Fills exactly one section of the routine head for the route. The sender is the logged-in
		// account uin and the target is parsed from friendUin, with the uin types set to 2.
		// Returns null for unknown routes.
		boolean isHandled = true;

		head.RoutineHead routineHead = new head.RoutineHead();
		switch (chatType) {
		case MessageProtoCodec.ROUTE_TYPE_C2C: {
			head.C2CInfo c2cInfo = new head.C2CInfo();

			c2cInfo.uint64_from_uin.set(BaseApplicationImp.getInstance().getAccountUin());
			c2cInfo.enum_from_uin_type.set(2);
			long targetUin = com.tencent.qphone.base.util.AccountUtil.parseUin(mr.friendUin);
			c2cInfo.uint64_to_uin.set(targetUin);
			c2cInfo.enum_to_uin_type.set(2);
			routineHead.msg_c2c_info.set(c2cInfo);
			head.InstInfo instInfo = new head.InstInfo();

			head.InstCtrl instCtrl = new head.InstCtrl();

			// A read receipt is addressed to the instance whose guid is stored on the first
			// message in mrs, so mrs must hold at least one record. Other C2C messages instead
			// name this device as the source instance.
			if (mr instanceof MessageForHasRead) {
				MessageForHasRead mfhr = (MessageForHasRead) mr;
				byte[] guid = mfhr.mrs.get(0).guid;
				if (QLog.isColorLevel()) {
					QLog.i("MessageCountDownTimer", 2, "MessageProtoCodec createSendMsgRoutingHead mr.mrs.size =  "
							+ mfhr.mrs.size());
				}
				instInfo.bytes_guid.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(guid));

				instCtrl.rpt_msg_send_to_inst.add(instInfo);
			} else {

				// The device GUID is sent as its hex string encoded in UTF-8, not as raw bytes,
				// and getMsgGuid returns it in that form.
				instInfo.bytes_guid.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(com.qq.taf.jce.HexUtil.bytes2HexStr(WtLoginHolder.getGuid())));
				if (QLog.isColorLevel()) {
					QLog.i(LOG_TAG, 2, "MessageProtoCodec createSendMsgRoutingHead send dstry msg guid : "
							+ com.qq.taf.jce.HexUtil.bytes2HexStr(WtLoginHolder.getGuid()));
				}
				instCtrl.msg_from_inst.set(instInfo);
			}
			routineHead.msg_inst_ctrl.set(instCtrl);

		}
			break;
		case MessageProtoCodec.ROUTE_TYPE_C2C_TEMP: {
			head.C2CTempInfo tempc2cInfo = new head.C2CTempInfo();

			tempc2cInfo.uint64_from_uin.set(BaseApplicationImp.getInstance().getAccountUin());
			tempc2cInfo.enum_from_uin_type.set(2);
			tempc2cInfo.uint64_to_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(mr.friendUin));
			tempc2cInfo.enum_to_uin_type.set(2);
			// sessionTypeToRoutingType maps only 10001 to this route, so when this is reached
			// through createSendMsgHead the temp token is always attached.
			if (mr.sessionType == 10001) {
				head.TmpMsgToken tmpMsgToken = new head.TmpMsgToken();
				tmpMsgToken.uint32_c2c_type.set(5);
				tmpMsgToken.uint32_service_type.set(1);
				tempc2cInfo.msg_tmp_sig.set(tmpMsgToken);
			}
			routineHead.msg_c2c_temp_info.set(tempc2cInfo);
		}
			break;
		case MessageProtoCodec.ROUTE_TYPE_CONF: {
			head.ConfInfo confInfo = new head.ConfInfo();

			confInfo.uint64_from_uin.set(BaseApplicationImp.getInstance().getAccountUin());
			confInfo.enum_from_uin_type.set(2);
			// 会议号
			confInfo.uint64_conf_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(mr.friendUin));
			routineHead.msg_conf_info.set(confInfo);
		}
			break;
		case MessageProtoCodec.ROUTE_TYPE_TEAM: {
			head.TeamInfo teamInfo = new head.TeamInfo();
			teamInfo.uint64_from_uin.set(BaseApplicationImp.getInstance().getAccountUin());
			teamInfo.enum_from_uin_type.set(2);
			long targetUin = com.tencent.qphone.base.util.AccountUtil.parseUin(mr.friendUin);
			teamInfo.uint64_team_uin.set(targetUin);
			routineHead.msg_team_info.set(teamInfo);
		}
			break;
		default:
			isHandled = false;
			break;
		}

		if (!isHandled) {
			return null;
		}
		return routineHead;
	}

	/**
	 * 将ExtraData.TokenEntry类型信息映射成MsgEncryptInfo.
	 */
	protected static head.MsgEncryptInfo createEncryptInfo(
			ExtraData.TokenEntry tokenEntry, MessageRecord mr) {
		// Produces flag 0 with no other fields when there is no token or the session is not 10007.
		// Otherwise it sets flag 1 plus the digest, key id and key from the token, skipping null
		// byte arrays.
		head.MsgEncryptInfo encryptInfo = new head.MsgEncryptInfo();

		if (tokenEntry == null
				|| mr.sessionType != 10007) {
			encryptInfo.uint32_encrypt_flag.set(0x00);
		} else {
			// 加密信息.
			encryptInfo.uint32_encrypt_flag.set(0x01);

			// 发送出的密文的msg_digest.
			byte[] msgDigest = tokenEntry.sigB;
			if (msgDigest != null) encryptInfo.bytes_msg_digest.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(msgDigest));

			// 发送出的密文的msg_key_id.
			long msgKeyId = tokenEntry.timeStamp;
			encryptInfo.uint64_auth_key_id.set(msgKeyId);

			// 发送出的密文的msg_key.
			byte[] msgKey = tokenEntry.sigA;
			if (msgKey != null) encryptInfo.bytes_auth_key.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(msgKey));

			if (QLog.isDevelopLevel()) QLog.d(LOG_TAG, 2,
					"secret chat routing, add msg encrypt info | msgDigest:" + Arrays.toString(msgDigest)
							+ " | msgKeyId: " + msgKeyId);

		}

		return encryptInfo;
	}

	/**
	 * 将需要发送的对象MessageRecord映射成MsgExtraInfo.
	 */
	protected static head.MsgExtraInfo createMsgExtraInfo(
			int chatType, MessageRecord mr) {
		// Every accepted route gets the same content: the record's destroy-time settings under the
		// client config. getDestroyTimeLength and getSetTime fall back to that config only when a
		// message has no server config. The config is built before the route result is checked,
		// and for an unhandled route the method still returns null.
		head.MsgExtraInfo extraInfo = new head.MsgExtraInfo();

		boolean isHandled = true;

		switch (chatType) {
		case MessageProtoCodec.ROUTE_TYPE_C2C:
		case MessageProtoCodec.ROUTE_TYPE_CONF:
		case MessageProtoCodec.ROUTE_TYPE_TEAM:
			break;
		default:
			isHandled = false;
			break;
		}

		// 阅后即焚配置
		head.MsgDestroyTimeInfo msgDestroyTimeInfo = new head.MsgDestroyTimeInfo();
		head.MsgDestroyTimeConfigInfo msgDestroyTimeConfigInfo = new head.MsgDestroyTimeConfigInfo();

		// setTime is cast to int for the uint32 field, so a value above 0xFFFFFFFF keeps only its
		// low bits.
		msgDestroyTimeInfo.uint32_set_time.set((int) mr.setTime);
		msgDestroyTimeInfo.uint32_time_length.set(mr.destroyTime);

		// The setter id is optional; an empty setQId leaves the uint64 unset instead of writing 0.
		if (StringUtils.isNotEmpty(mr.setQId)) {
			msgDestroyTimeInfo.uint64_set_qcallid.set(com.tencent.qphone.base.util.AccountUtil.parseUin(mr.setQId));
		}
		msgDestroyTimeConfigInfo.msg_client_time_config.set(msgDestroyTimeInfo);

		extraInfo.msg_destroy_time_config.set(msgDestroyTimeConfigInfo);

		if (!isHandled) {
			return null;
		}
		return extraInfo;

	}

	/**
	 * Copies the voice metadata into a Ptt section. The md5 is a hex string decoded to bytes here,
	 * and decodePttMsg turns the bytes back into hex. fileSize is cast to int.
	 */
	public static im_msg_body.RichText buildPttRichText(MessageForPtt ptt) {

		im_msg_body.RichText richText = new im_msg_body.RichText();

		im_msg_body.Ptt pttInfo = new im_msg_body.Ptt();

		pttInfo.bytes_file_md5.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(com.qq.taf.jce.HexUtil.hexStr2Bytes(ptt.md5)));
		pttInfo.bytes_file_name.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(ptt.fileName));
		pttInfo.bytes_file_uuid.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(ptt.uuid));
		pttInfo.uint32_file_size.set((int) ptt.fileSize);
		pttInfo.uint32_file_type.set(ptt.fileType);
		pttInfo.uint32_time.set(ptt.timeLength);

		richText.ptt.set(pttInfo);

		return richText;
	}

	/**
	 * Sends a single NotOnlineImage element. Unlike the voice path, the md5 string goes out as
	 * UTF-8 text, and the uuid goes into res_id, which decodeMsgElems reads back as the picture's
	 * key. The inline thumbnail is attached only in session 10007 and only when one exists.
	 */
	public static im_msg_body.RichText buildPicRichText(MessageForPic pic) {

		im_msg_body.RichText richText = new im_msg_body.RichText();

		im_msg_body.Elem elem = new im_msg_body.Elem();

		im_msg_body.NotOnlineImage notOnLineImage = new im_msg_body.NotOnlineImage();

		notOnLineImage.file_path.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(pic.localPath));
		notOnLineImage.pic_md5.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(pic.md5));
		notOnLineImage.pic_width.set(pic.width);
		notOnLineImage.pic_height.set(pic.height);
		notOnLineImage.str_big_url.set(pic.bigMsgUrl);
		notOnLineImage.str_orig_url.set(pic.rawMsgUrl);
		notOnLineImage.str_thumb_url.set(pic.thumbMsgUrl);
		notOnLineImage.uint32_thumb_width.set(pic.thumbWidth);
		notOnLineImage.uint32_thumb_height.set(pic.thumbHeight);
		notOnLineImage.img_type.set(pic.imageType);
		notOnLineImage.res_id.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(pic.uuid));
		if (pic.sessionType == 10007) {
			if (pic.thumbnail != null) {
				notOnLineImage.previews_image.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(pic.thumbnail));
			}
		}

		elem.not_online_image.set(notOnLineImage);

		richText.elems.add(elem);

		return richText;
	}

	/**
	 * Returns null when the text is empty, so the caller puts no rich text in the body.
	 */
	public static im_msg_body.RichText buildTextRichText(MessageForText text) {
		im_msg_body.RichText richText = new im_msg_body.RichText();

		int unisend_text_len = MessageProtoCodec.appendText(richText, text.textMsg);
		if (unisend_text_len <= 0) {
			return null;
		}
		return richText;
	}

	/**
	 * 往protobuf的Elem中添加文本.
	 */
	public static int appendText(im_msg_body.RichText richText, String str1) {
		// Copies the string character by character and adds it as one text element when it is
		// non-empty. Returns 1 if an element was added and 0 otherwise. str1 must be non-null,
		// since its length is read at once.
		int i = 0;
		String str = null;
		StringBuilder buf = new StringBuilder();

		for (i = 0; i < str1.length(); i++) {
			char c = str1.charAt(i);
			buf.append(c);
		}
		if (buf.length() > 0) {
			str = buf.toString();
			MessageProtoCodec.appendTextElem(richText, str);
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Wraps the text as UTF-8 bytes in a Text element, appends that element to richText and
	 * returns it.
	 */
	private static im_msg_body.Elem appendTextElem(im_msg_body.RichText richText, String textMsg) {
		im_msg_body.Text text = new im_msg_body.Text();
		text.str.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(textMsg));
		im_msg_body.Elem elem = new im_msg_body.Elem();
		elem.text.set(text);
		richText.elems.add(elem);
		return elem;
	}

	/**
	 * Accepts a name only if it is non-null, contains no slash, backslash or NUL character, and is
	 * neither . nor ... decodeMsgElems uses it to decide whether the received md5 may form a
	 * thumbnail path.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0
				&& !".".equals(name) && !"..".equals(name);
	}

	/**
	 * Returns the rich text kept on a voice message, or null for a null message or any other type.
	 */
	public static im_msg_body.RichText getRichText(ChatMessage message) {
		if (message != null && message instanceof MessageForPtt) {
			MessageForPtt pttMsg = (MessageForPtt) message;
			return pttMsg.richText;
		}
		return null;
	}

	// 打包特殊消息（消息体根据具体消息不同进行特性化处理）
	public static byte[] encodeSpecialMsgBody(MessageRecord mr) {
		// Serializes the body for read receipts and secret-key exchanges. Any other record type
		// gives null, which buildSendMsgReq treats as having no special body.
		byte[] retData = null;

		if (mr instanceof MessageForHasRead) {
			imsvc_msg_subtype_0x28.ReadNotifyInfo readNotifyInfo = new imsvc_msg_subtype_0x28.ReadNotifyInfo();

			ArrayList<imsvc_msg_subtype_0x28.OneMsgInfo> msgInfoList = new ArrayList<imsvc_msg_subtype_0x28.OneMsgInfo>();

			MessageForHasRead mfhr = (MessageForHasRead) mr;
			// Each receipted message is described by command, subtype, sequence and random value.
			// A single record of an unlisted class in mrs makes the whole method return null
			// instead of skipping that entry.
			for (MessageRecord mrTmp : mfhr.mrs) {
				imsvc_msg_subtype_0x28.OneMsgInfo oneMsgInfo = new imsvc_msg_subtype_0x28.OneMsgInfo();
				// The command comes from the receipted message's session type: a C2C message
				// yields 561 and a conference message 563.
				int cmd = MessageProtoCodec.routingTypeToCmd(mrTmp.sessionType);
				oneMsgInfo.uint32_type.set(cmd);

				int subType = 0;
				boolean isHandled = true;
				if (mrTmp instanceof MessageForText) {
					// 0x25 and 0x28 equal the subtypes 37 and 40 that createContentHead gives
					// ordinary C2C content and read receipts.
					subType = 0x25;
				} else if (mrTmp instanceof MessageForPtt) {
					subType = 0x25;
				} else if (mrTmp instanceof MessageForHasRead) {
					subType = 0x28;
				} else if (mrTmp instanceof MessageForPic) {
					subType = 0x25;
				} else if (mrTmp instanceof MessageForScreenShot) {
					subType = 0x25;
				} else {
					isHandled = false;
				}

				if (isHandled == false) {
					return retData;
				}

				oneMsgInfo.uint32_subtype.set(subType);

				int seq = (int) mrTmp.shmsgseq;

				int rand = (int) mrTmp.msgRandom;

				oneMsgInfo.uint32_seq.set(seq);
				oneMsgInfo.uint32_rand.set(rand);

				msgInfoList.add(oneMsgInfo);
			}

			// An empty mrs also yields null.
			if (msgInfoList.size() <= 0) {
				return retData;
			}

			readNotifyInfo.rpt_msg_readnotify_list.addAll(msgInfoList);

			retData = readNotifyInfo.toByteArray();
		} else if (mr instanceof MessageForSecretKey) {
			imsvc_msg_subtype_0x39.MsgBody msgBody = new imsvc_msg_subtype_0x39.MsgBody();
			MessageForSecretKey secretKey = (MessageForSecretKey) mr;
			// A request carries type, session id, g, p and A; an accept carries session id, B and
			// the auth key id. Case 57 of decodeSpecialMsg reads exactly these fields back.
			if (secretKey.subCmd == MessageForSecretKey.REQUEST_ENCRYPTION) {
				imsvc_msg_subtype_0x39.RequestEncryption request = new imsvc_msg_subtype_0x39.RequestEncryption();
				request.uint32_type.set(secretKey.type);
				request.uint64_sessionid.set(secretKey.sessionId);
				request.uint32_g.set(secretKey.g);
				request.bytes_p.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(secretKey.p));
				request.bytes_A.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(secretKey.A));
				msgBody.msg_request_encryption.set(request);
				msgBody.uint32_sub_cmd.set(MessageForSecretKey.REQUEST_ENCRYPTION);
			} else if (secretKey.subCmd == MessageForSecretKey.ACCEPT_ENCRYPTION) {
				imsvc_msg_subtype_0x39.AcceptEncryption accept = new imsvc_msg_subtype_0x39.AcceptEncryption();
				accept.uint64_sessionid.set(secretKey.sessionId);
				accept.bytes_B.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(secretKey.B));
				accept.uint64_auth_key_id.set(secretKey.authKeyId);
				msgBody.msg_accept_encryption.set(accept);
				msgBody.uint32_sub_cmd.set(MessageForSecretKey.ACCEPT_ENCRYPTION);
			} else {
				// 未知的subCmd不打包
				return retData;
			}

			retData = msgBody.toByteArray();
		}
		return retData;
	}

	// Msg拆包，按照subType分类
	public static void decodeSpecialMsg(List<MessageRecord> list, imsvc_msg_common.Msg msg, int subType) {
		// Builds at most one record for the given subtype and appends it to list; unknown subtypes
		// add nothing. When parsing msg_content fails, the error is only logged, and the record is
		// still built from the fields as they stand after the failed merge.
		MessageRecord newMessageRecord = null;
		switch (subType) {
		case 40: {
			imsvc_msg_subtype_0x28.ReadNotifyInfo readNotifyInfo = new imsvc_msg_subtype_0x28.ReadNotifyInfo();

			try {
				readNotifyInfo.mergeFrom(msg.msg_msg_body.get().msg_content.get().toByteArray());
			} catch (Exception e) {
				if (QLog.isColorLevel()) {
					QLog.d(LOG_TAG, 2, QLog.getStackTraceString(e));
				}
			}

			// If the merge failed, this is the list of a fresh or partly merged ReadNotifyInfo, so
			// the receipt record may end up with fewer entries or none.
			List<imsvc_msg_subtype_0x28.OneMsgInfo> readNotifyList = (List<imsvc_msg_subtype_0x28.OneMsgInfo>) readNotifyInfo.rpt_msg_readnotify_list
					.get();

			ArrayList<MessageRecord> mrs = new ArrayList<MessageRecord>();
			// Each entry becomes a bare MessageRecord holding only its random value.
			for (imsvc_msg_subtype_0x28.OneMsgInfo oneMsgInfo : readNotifyList) {
				MessageRecord mr = new MessageRecord();
				int msgRandom = oneMsgInfo.uint32_rand.get();
				oneMsgInfo.uint32_seq.get();
				mr.msgRandom = msgRandom;

				mrs.add(mr);
			}

			// Each factory code must produce the class it is cast to: 7 for the read receipt, 18
			// for struct, 16 for screenshot and 17 for secret key. A mismatch would raise
			// ClassCastException.
			MessageForHasRead tempmr = (MessageForHasRead) MessageRecordFactory
					.createRecord(7);
			tempmr.msgType = 7;
			tempmr.mrs = mrs;
			tempmr.parse();
			newMessageRecord = tempmr;
		}
			break;
		// Subtype 64 has no body to parse; the struct record holds only the subtype.
		case 64: {
			MessageForStruct tempmrs = (MessageForStruct) MessageRecordFactory
					.createRecord(18);
			tempmrs.subType = 64;
			tempmrs.serial();
			newMessageRecord = tempmrs;
		}
			break;
		case 41: {
			MessageForScreenShot mfss = (MessageForScreenShot) MessageRecordFactory.createRecord(16);
			mfss.msgType = 16;
			mfss.serial();
			newMessageRecord = mfss;
		}
			break;
		// Subtype 65 copies only the time field of the buy-goods body into the struct record,
		// together with the subtype.
		case 65: {
			imsvc_msg_buy_goods.MsgBody msgBody = new imsvc_msg_buy_goods.MsgBody();
			try {
				msgBody.mergeFrom(msg.msg_msg_body.get().msg_content.get().toByteArray());
				if (QLog.isColorLevel()) {
					QLog.d(LOG_TAG, 2, "imsvc_msg_buy_goods time=" + msgBody.time.get());
				}
			} catch (Exception e) {
				if (QLog.isColorLevel()) {
					QLog.d(LOG_TAG, 2, QLog.getStackTraceString(e));
				}
			}

			MessageForStruct tempmrs = (MessageForStruct) MessageRecordFactory
					.createRecord(18);
			tempmrs.time = msgBody.time.get();
			tempmrs.subType = subType;
			tempmrs.serial();
			newMessageRecord = tempmrs;
		}
			break;

		case 57: {
			imsvc_msg_subtype_0x39.MsgBody msgBody = new imsvc_msg_subtype_0x39.MsgBody();
			try {
				msgBody.mergeFrom(msg.msg_msg_body.get().msg_content.get().toByteArray());
			} catch (Exception e) {
				if (QLog.isColorLevel()) {
					QLog.d(LOG_TAG, 2, QLog.getStackTraceString(e));
				}
			}

			MessageForSecretKey secretKey = (MessageForSecretKey) MessageRecordFactory.createRecord(17);
			// The sub command decides which nested body is read, matching the branch
			// encodeSpecialMsgBody took when sending.
			secretKey.subCmd = msgBody.uint32_sub_cmd.get();
			if (QLog.isColorLevel()) {
				QLog.w(LOG_TAG, 2, "decodeC2CMsgPkgSecretKey|messageForSecretKey subCmd = "
						+ secretKey.subCmd);
			}
			// An unknown sub command yields a secret-key record with only subCmd set.
			if (secretKey.subCmd == MessageForSecretKey.REQUEST_ENCRYPTION) {
				imsvc_msg_subtype_0x39.RequestEncryption request = msgBody.msg_request_encryption
						.get();
				secretKey.type = request.uint32_type.get();
				secretKey.sessionId = request.uint64_sessionid.get();
				secretKey.g = request.uint32_g.get();
				byte[] pData = request.bytes_p.get().toByteArray();
				secretKey.p = pData;
				byte[] pData2 = request.bytes_A.get().toByteArray();
				secretKey.A = pData2;
			} else if (secretKey.subCmd == MessageForSecretKey.ACCEPT_ENCRYPTION) {
				imsvc_msg_subtype_0x39.AcceptEncryption accept = msgBody.msg_accept_encryption
						.get();
				secretKey.sessionId = accept.uint64_sessionid.get();
				byte[] pData = accept.bytes_B.get().toByteArray();
				secretKey.B = pData;
				secretKey.authKeyId = accept.uint64_auth_key_id.get();
			}

			secretKey.serial();
			newMessageRecord = secretKey;
		}
			break;
		default:
			break;
		}

		// 基于subType拆包后，应创建一个新的MessageRecord，并返回给Facade
		if (newMessageRecord != null) {
			list.add(newMessageRecord);
		}
	}

	/**
	 * 角色：c2c的富文本消息.
	 */
	public static void decodeC2CRichTextMsg(List<MessageRecord> list, imsvc_msg_common.Msg msg) {
		// Messages with encrypt flag 1 are decrypted first. When no rich text results, no record
		// is added to list.
		im_msg_body.RichText richText = null;
		int encryptFlag = MessageProtoCodec.getEncryptFlag(msg);
		// 暗聊消息解密
		if (encryptFlag == 1) {
			richText = MessageProtoCodec.decryptRichText(msg);
		} else {
			richText = msg.msg_msg_body.get().rich_text.get();
		}

		// 暗聊消息解密失败时，按需重新发起暗聊申请.
		if (richText == null) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "<---decodeC2CRichTextMsg:" + " rich_text=null return.");
			}

			// For an encrypted message that failed to decrypt, the raw message goes to the filter
			// manager under session 10007 with its content type. A new secret chat is then
			// requested from the sender when SecretInfoManager reports that sender's key as
			// expired.
			if (encryptFlag == 1) {

				((MessageFilterManager) QCallApplication.getInstance().getAppController().getManager(10)).filterAndSaveMsg(msg,
						10007, (Integer) getPbField(1, msg));

				BaseMsgInfo routingHead = getRouting(msg);
				long fromQid = routingHead.getFromUin();

				String fromUin = com.tencent.qphone.base.util.AccountUtil.uinToString(fromQid);

				// 判断客户端是否需要重新发起暗聊申请, true：需要发起.
				boolean needRequestNewSecret = ((SecretInfoManager) QCallDataCenter.getInstance().getManager(16))
						.isKeyExpired(fromUin);
				if (QLog.isColorLevel()) QLog.e(LOG_TAG, 2, "decrypt msg fail, needRequestNewSecret: "
						+ needRequestNewSecret);
				if (needRequestNewSecret) {
					// 获得对方名称，用于发送暗聊申请.
					String fromName = com.tencent.mobileqq.utils.ContactUtils.getNicknameFromServer(10007, fromUin, routingHead.getNicknameBytes());
					// 重新发起暗聊申请.
					SecretChatHelper.getInstance().requestSecretChat(fromUin, fromName);
				}
			}

		} else {
			int compatibility = MessageProtoCodec.getMsgCompatibility(msg);
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "<---decodeC2CRichTextMsg:" + " compatibility=" + compatibility);
			}

			// Compatibility 1, 2 and 4 decode the content, taking the voice path when a ptt
			// section is present. 3 adds one text record with a localized unsupported-message
			// string, and any other value adds nothing.
			switch (compatibility) {
			case 1:
			case 2:
			case 4: {
				if (richText.ptt.has()) {
					MessageProtoCodec.decodePttMsg(list, msg, richText);
				} else {
					MessageProtoCodec.decodeC2CMsgPkgBuddy(list, msg, richText);
				}
			}
				break;
			case 3: {
				MessageForText tempmr = (MessageForText) MessageRecordFactory
						.createRecord(6);
				tempmr.msgType = 6;
				tempmr.textMsg = BaseApplicationImp.getContext().getString(R.string.msg_error_support);
				tempmr.serial();
				list.add(tempmr);
			}
				break;
			}
			// For compatibility 2, every record in list is flagged destroyed, including records
			// the caller had put there before this call.
			if (compatibility == 2) {
				for (MessageRecord mr : list) {
					mr.isDestroyed = true;
				}
			}
		}
	}

	/**
	 * Returns null when the body has no encrypted content, when SecretChatHelper cannot decrypt
	 * it, or when the decrypted bytes do not parse as RichText. The sender uin from getRouting,
	 * and the key id and digest from the head, go to decryptMessage along with the ciphertext.
	 */
	public static im_msg_body.RichText decryptRichText(imsvc_msg_common.Msg msg) {
		im_msg_body.RichText richText = null;
		// 检查是否随消息带有加密内容.
		if (msg.msg_msg_body.has() && msg.msg_msg_body.get().msg_encrypt_content.has()) {

			byte[] sigC = msg.msg_msg_body.get().msg_encrypt_content.get().toByteArray();
			// 获得加密信息.
			long msgKeyId = MessageProtoCodec.getEncryptAuthKeyId(msg);
			byte[] msgDigest = MessageProtoCodec.getEncryptMsgDigest(msg);
			byte[] msgKey = MessageProtoCodec.getEncryptAuthKey(msg);
			BaseMsgInfo routingHead = getRouting(msg);
			long fromQid = routingHead.getFromUin();

			if (QLog.isDevelopLevel()) QLog.d(LOG_TAG, 2,
					"secret chat routing, decrypt msg | msgDigest:" + Arrays.toString(msgDigest)
							+ " | msgKeyId: " + msgKeyId
							+ " | fromUin: " + com.tencent.qphone.base.util.AccountUtil.uinToString(fromQid));

			// 解密暗文消息.
			ExtraData.BytesEntry bytesEntry = SecretChatHelper.getInstance().decryptMessage(
					com.tencent.qphone.base.util.AccountUtil.uinToString(fromQid), msgKeyId, msgDigest, sigC);

			if (bytesEntry == null) {
				if (QLog.isColorLevel()) QLog.d(LOG_TAG, 2, "secret chat routing, decrypt msg failed!");
			} else {
				try {
					richText = new im_msg_body.RichText();
					// The RichText is set back to null if merging throws, so partly merged data
					// never reaches the caller.
					richText.mergeFrom(bytesEntry.value);
				} catch (Exception e) {
					richText = null;
					if (QLog.isColorLevel()) QLog.e(LOG_TAG, 2,
							"secret chat msg decode error, when merge from encrypt msg content | "
									+ e.getMessage());
				}
			}
		}
		return richText;
	}

	/**
	 * Logs the element count and hands off to decodeMsgElems, which appends the decoded records.
	 */
	public static void decodeC2CMsgPkgBuddy(List<MessageRecord> list, imsvc_msg_common.Msg msg, im_msg_body.RichText richText) {
		List<im_msg_body.Elem> elems = richText.elems.get();

		if (QLog.isColorLevel()) {
			StringBuilder buflog = new StringBuilder(128);
			buflog.append("<---decodeC2CMsgPkg_Buddy:");

			buflog.append("elems size:").append(elems.size());
			QLog.d(LOG_TAG, 2, buflog.toString());
		}

		MessageProtoCodec.decodeMsgElems(list, msg, richText);
	}

	/**
	 * Rebuilds a PttRec from the Ptt section, with the md5 bytes turned back into hex. Its bytes
	 * become the msgData of a new voice record before parse(). Item type 2 and version 4 are
	 * written unchanged on every record.
	 */
	public static void decodePttMsg(List<MessageRecord> list, imsvc_msg_common.Msg msg, im_msg_body.RichText richText) {
		im_msg_body.Ptt ptt = richText.ptt.get();

		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "PTT_ROAM" + " : " + "decodeC2CMsgPkg_PTT" + "  : " + ptt.toString());
		}

		int type = ptt.uint32_file_type.get();
		String uuid = ptt.bytes_file_uuid.get().toStringUtf8();
		String name = ptt.bytes_file_name.get().toStringUtf8();
		String md5 = com.qq.taf.jce.HexUtil.bytes2HexStr(ptt.bytes_file_md5.get().toByteArray());
		int size = ptt.uint32_file_size.get();
		int dura = ptt.uint32_time.get();

		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, String.format("decodeMsgPkgPTT|uuid=%s,md5=%s,fileName=%s,fileSize=%d,pttTime=%d",
					uuid, md5, name, size, dura));
		}

		RichMsg.PttRec pttRec = new RichMsg.PttRec();
		pttRec.uuid.set(uuid);
		pttRec.md5.set(md5);
		pttRec.fileName.set(name);
		pttRec.fileSize.set(size);
		pttRec.timeLength.set(dura);
		pttRec.fileType.set(type);
		pttRec.itemType.set(2);

		pttRec.version.set(4);

		MessageForPtt mfp = (MessageForPtt) MessageRecordFactory.createRecord(1);
		mfp.msgType = 1;
		byte[] pttMsgData = pttRec.toByteArray();
		mfp.msgData = pttMsgData;

		mfp.parse();
		list.add(mfp);
	}

	/**
	 * Merges runs of text elements into one text record, and each picture element first flushes
	 * any pending text, so order is kept. Elements text a, text b, picture, text c give records
	 * ab, picture, c. Elements that are neither text nor picture are skipped. Records are
	 * collected locally and added to messages only at the end, so nothing is added when elems is
	 * null or empty.
	 */
	public static void decodeMsgElems(List<MessageRecord> messages, imsvc_msg_common.Msg msg, im_msg_body.RichText richText) {
		List<im_msg_body.Elem> elems = richText.elems.get();
		StringBuilder buflog = new StringBuilder("<---decodePBMsgElems:");
		// 解析出的消息先收集到这个容器中
		List<MessageRecord> handleMessage = new ArrayList<MessageRecord>();
		if (elems == null || elems.size() <= 0) {
			if (QLog.isColorLevel()) {
				buflog.append("elems:null || elems.size() <= 0");
				QLog.d(LOG_TAG, 2, buflog.toString());
			}
			return;
		}

		// 取得RichText各种字段
		MessageForText tempmr;
		if (elems != null && elems.size() > 0) {
			if (QLog.isColorLevel()) {
				buflog.append(" elemsSize:").append(elems.size()).append(";");
			}

			StringBuilder stringBuilder = new StringBuilder("");
			for (int i = 0; i < elems.size(); i++) {
				if (QLog.isColorLevel()) {
					buflog.append("\n").append("      Decode Elem[").append(i).append("]").append(" : elem data : ");
				}
				im_msg_body.Elem elem = elems.get(i);
				if (elem.text.has()) {
					if (QLog.isColorLevel()) {
						buflog.append("elemType:Text;");
					}
					im_msg_body.Text textElem = elem.text.get();
					if (textElem.str.has()) {
						stringBuilder.append(textElem.str.get().toStringUtf8());
					}
				} else if (elem.not_online_image.has()) {
					if (QLog.isColorLevel()) {
						buflog.append("elemType:NotOnlineImage;");
					}

					if (stringBuilder.length() > 0) {
						String text = stringBuilder.toString();
						// msg.msg_msg_body.rich_text.elems.elem.text
						tempmr = (MessageForText) MessageRecordFactory.createRecord(6);
						tempmr.msgType = 6;
						tempmr.textMsg = text;
						tempmr.serial();
						handleMessage.add(tempmr);
						stringBuilder.delete(0, stringBuilder.length());
					}
					// 处理NotOnlineImage数据
					im_msg_body.NotOnlineImage image = elem.not_online_image.get();
					int length = image.file_len.get(); // 原始图片大小
					int imageType = image.img_type.get();
					String bigMsgUrl = image.str_big_url.get();
					String rawMsgUrl = image.str_orig_url.get();
					String thumbMsgUrl = image.str_thumb_url.get();
					int width = image.pic_width.get();
					int height = image.pic_height.get();
					int thumbWidth = image.uint32_thumb_width.get();
					int thumbHeight = image.uint32_thumb_height.get();
					int imageFileId = 0;
					// The file id is copied to groupFileID only when the sender set it.
					if (image.uint32_file_id.has()) {
						imageFileId = image.uint32_file_id.get();
					}
					int show_len = image.uint32_show_len.get();
					int download_len = image.uint32_download_len.get();
					int original = image.original.get();
					byte[] thumbnail = null;
					if (image.previews_image.has() && image.previews_image.get() != null) {
						thumbnail = image.previews_image.get().toByteArray();
					}

					// res_id is preferred over download_path as the picture's key. With neither,
					// or with an empty value, the picture is dropped.
					String uuid = null;
					if (image.res_id.has()) {
						uuid = image.res_id.get().toStringUtf8();
					} else if (image.download_path.has()) {
						uuid = image.download_path.get().toStringUtf8();
					}

					if (uuid != null && !uuid.equals("")) {
						String md5 = "";
						if (image.pic_md5.has()) {
							md5 = image.pic_md5.get().toStringUtf8();
						}

						RichMsg.PicRec picRec = new RichMsg.PicRec();
						// The key is stored as both localPath and uuid of the record.
						picRec.localPath.set(uuid);
						picRec.size.set(length);
						picRec.type.set(1);
						picRec.isRead.set(false); // 默认为未读
						picRec.uuid.set(uuid);// 默认图片的主键．

						picRec.md5.set(md5);
						picRec.bigMsgUrl.set(bigMsgUrl);
						picRec.rawMsgUrl.set(rawMsgUrl);
						picRec.thumbMsgUrl.set(thumbMsgUrl);

						picRec.uint32_thumb_width.set(thumbWidth);
						picRec.uint32_thumb_height.set(thumbHeight);
						picRec.uint32_width.set(width);
						picRec.uint32_height.set(height);
						picRec.uint32_image_type.set(imageType);
						if (image.uint32_file_id.has()) {
							picRec.groupFileID.set(imageFileId);
						}
						picRec.uint32_show_len.set(show_len);
						picRec.uint32_download_len.set(download_len);
						picRec.fileSizeFlag.set(original);
						picRec.uiOperatorFlag.set(0);
						picRec.version.set(4);
						picRec.isReport.set(0);

						// When a thumbnail came inline and the md5 passes isPlainFileName, the
						// thumbnail path built from the md5 replaces the thumbnail URL. The file
						// is written to that path after parse() if it does not exist yet.
						String thumbPath = null;
						if (thumbnail != null) {
							picRec.thumbnail.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(thumbnail));
							if (isPlainFileName(md5)) {
								thumbPath = AppUtil.getThumbPath(md5);
								picRec.thumbMsgUrl.set(thumbPath);
							}
						}

						MessageForPic tempmrs = (MessageForPic) MessageRecordFactory
								.createRecord(15);
						tempmrs.msgType = 15;
						tempmrs.msgData = picRec.toByteArray();
						tempmrs.parse();

						if (thumbnail != null && thumbPath != null) {
							File thumbFile = new File(thumbPath);
							if (!thumbFile.exists()) {
								// The bytes written come from the parsed record's thumbnail field,
								// not the local array, and an existing file is left as it is.
								FileUtil.writeFile(thumbPath, tempmrs.thumbnail, false);
								if (QLog.isColorLevel()) {
									QLog.i(LOG_TAG, 2, "secret thumb path : " + thumbPath);
								}
							}
						}
						handleMessage.add(tempmrs);
					} else {
						if (QLog.isColorLevel()) {
							buflog.append("serverPath is null or empty string : " + uuid);
						}
					}
				}

			}// elems for
			// Flushes the text that followed the last picture, or all of the text when there was
			// no picture.
			if (stringBuilder.length() > 0) {
				String text = stringBuilder.toString();
				// msg.msg_msg_body.rich_text.elems.elem.text
				tempmr = (MessageForText) MessageRecordFactory.createRecord(6);
				tempmr.msgType = 6;
				tempmr.textMsg = text;
				tempmr.serial();
				handleMessage.add(tempmr);
			}
			messages.addAll(handleMessage);
		}
	}
}
