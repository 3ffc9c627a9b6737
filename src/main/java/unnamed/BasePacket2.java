/*
 * Decodes login response frames into a shared LoginSessionState and builds outgoing frames for
 * subclasses. Each parser first calls parseHeaderLength to check the frame length and find where
 * the body starts. It then walks length-prefixed fields with a running offset, checking bounds
 * before the reads, and returns -1009 on failure or 0 on success. Parsers write straight into the
 * given state, and for some TLV types into static LoginSessionState fields, so a failed parse can
 * leave the state partly updated. Subclasses set commandId, then call buildPacket, optionally
 * after encryptBody, to frame a body.
 */
package unnamed;

import java.util.ArrayList;

import oicq.qcall_sdk.report.QCallSdkLogger;
import oicq.wlogin_sdk.tools.util;

public class BasePacket2 {
	/**
	 * Byte 0, these 11 header bytes (1 to 11) and a trailing byte give the 13 bytes buildPacket
	 * adds around the body.
	 */
	protected int headerLen = 11;
	protected int commandId = 0;
	protected int protocolVersion = 5;
	protected int bodyLength = 0;
	/**
	 * Written as the 16-bit field at bytes 3-4 of each built packet.
	 */
	protected int flag = 1;

	/**
	 * After the header the body holds a sequence byte and a payload with a 2-byte length. Next
	 * come a key with a 1-byte length, stored as tgtgtKey, and a prompt with a 2-byte length,
	 * stored in passwordBytes. A non-empty payload is read by sequence number. For 0 it gives a
	 * 4-byte loginType and a byte string with a 1-byte length that replaces passwordBytes. For 5
	 * it gives two 16-bit values, subCommand and retryCount. Other sequence numbers only log a
	 * warning and still return 0.
	 */
	public static int parseSecCtrlRsp(byte[] data, LoginSessionState state) {
		int count = -1009;
		int offset = parseHeaderLength(data);

		if (offset != -1009 && offset + 1 <= data.length) {
			// Masked with 0xff so the sequence number stays in 0..255 even if the helper returns a
			// signed byte.
			state.sequenceNo = util.buf_to_int8(data, offset) & 0xff;
			offset++;
			if (offset + 2 <= data.length) {
				int payloadLen = util.buf_to_int16(data, offset);
				offset += 2;
				if (offset + payloadLen <= data.length) {
					byte[] payload = new byte[payloadLen];
					System.arraycopy(data, offset, payload, 0, payloadLen);
					offset += payloadLen;
					QCallSdkLogger.logUser("secctrlinfo " + new String(payload));
					if (offset + 1 <= data.length) {
						int keyLen = util.buf_to_int8(data, offset);
						offset++;
						if (offset + keyLen <= data.length) {
							state.tgtgtKey = new byte[keyLen];
							System.arraycopy(data, offset, state.tgtgtKey, 0, keyLen);
							offset += keyLen;
							if (offset + 2 <= data.length) {
								int promptLen = util.buf_to_int16(data, offset);
								offset += 2;
								if (offset + promptLen <= data.length) {
									state.passwordBytes = new byte[promptLen];
									System.arraycopy(data, offset, state.passwordBytes, 0, promptLen);
									offset += promptLen;
									QCallSdkLogger.logDev("promptinfo " + new String(state.passwordBytes));
									// An empty payload succeeds without touching loginType,
									// subCommand or retryCount.
									if (payload.length <= 0) {
										count = 0;
									} else {
										if (state.sequenceNo == 0) {
											// A payload too short for its fields returns -1009
											// after tgtgtKey and passwordBytes were already set
											// from the outer frame.
											if (4 > payload.length) {
												return count;
											}
											state.loginType = util.buf_to_int32(payload, 0);
											if (5 > payload.length) {
												return count;
											}
											int passwordBytesLen = util.buf_to_int8(payload, 4);
											// Example: a 9-byte payload whose byte 4 is 4 needs 4
											// + 5 = 9 bytes, so it passes; a length byte of 5
											// would fail.
											if (passwordBytesLen + 5 > payload.length) {
												return count;
											}
											state.passwordBytes = new byte[passwordBytesLen];
											System.arraycopy(payload, 5, state.passwordBytes, 0, passwordBytesLen);
										} else if (state.sequenceNo == 5) {
											int offset2 = 0;
											if (offset2 + 2 > payload.length) {
												return count;
											}

											state.subCommand = util.buf_to_int16(payload, offset2);
											offset2 += 2;
											if (offset2 + 2 > payload.length) {
												return count;
											}

											state.retryCount = util.buf_to_int16(payload, offset2);
										} else {
											QCallSdkLogger.warnUser("unhandle return code int parse_checkvalid_rsp");
										}

										count = 0;
									}
								}
							}
						}
					}
				}
			}
		}

		return count;
	}

	/**
	 * Returns the offset where the body starts, or -1009. The 16-bit value at byte 1 must equal
	 * the whole array length, and byte 7 counts extra header bytes after byte 8. Example: a
	 * 20-byte array whose bytes 1-2 hold 20 and whose byte 7 holds 4 yields 12, which matches what
	 * buildPacket writes. A length field that disagrees, or an extension past the end, yields
	 * -1009.
	 */
	private static int parseHeaderLength(byte[] data) {
		int result = -1009;

		if (1 <= data.length && 3 <= data.length && util.buf_to_int16(data, 1) == data.length && 7 <= data.length && 8 <= data.length) {
			int bodyLength = util.buf_to_int8(data, 7);
			int validLen = bodyLength + 8;
			if (validLen <= data.length) {
				result = validLen;
			}
		}

		return result;
	}

	/**
	 * The body is a sequence byte, tgtgtKey with a 1-byte length, then passwordBytes with a 2-byte
	 * length; any trailing bytes are ignored. Returns 0 only when all three fields fit.
	 */
	public static int parseBasicRsp(byte[] data, LoginSessionState state) {
		int count = -1009;
		int offset = parseHeaderLength(data);
		if (offset != -1009 && offset + 1 <= data.length) {
			// Unlike parseSecCtrlRsp, this value is not masked with 0xff.
			state.sequenceNo = util.buf_to_int8(data, offset);
			offset++;
			if (offset + 1 <= data.length) {
				int keyLength = util.buf_to_int8(data, offset);
				offset++;
				if (offset + keyLength <= data.length) {
					state.tgtgtKey = new byte[keyLength];
					System.arraycopy(data, offset, state.tgtgtKey, 0, keyLength);
					offset += keyLength;
					if (offset + 2 <= data.length) {
						int passwordBytesLen = util.buf_to_int16(data, offset);
						offset += 2;
						if (offset + passwordBytesLen <= data.length) {
							state.passwordBytes = new byte[passwordBytesLen];
							System.arraycopy(data, offset, state.passwordBytes, 0, passwordBytesLen);
							offset += passwordBytesLen;
							count = 0;
						}
					}
				}
			}
		}

		return count;
	}

	/**
	 * The body is a sequence byte, a blob with a 1-byte length, tgtgtKey with a 1-byte length and
	 * passwordBytes with a 2-byte length. The blob is unpacked only when the sequence number is 0;
	 * otherwise it is stepped over.
	 */
	public static int parseEncryptedRsp(byte[] src, LoginSessionState state) {
		int ret = -1009;
		int offset = parseHeaderLength(src);
		if (offset == -1009) {
			return ret;
		} else if (offset + 1 > src.length) {
			return ret;
		} else {
			int srcOffset = offset;
			offset = offset + 1;
			state.sequenceNo = util.buf_to_int8(src, srcOffset);
			if (offset + 1 > src.length) {
				return ret;
			} else {
				int len = util.buf_to_int8(src, offset);
				++offset;
				if (offset + len > src.length) {
					return ret;
				} else {
					byte[] deviceId = new byte[len];
					System.arraycopy(src, offset, deviceId, 0, len);
					offset += len;
					int destOffset;
					byte[] subKey;
					byte[] decrypted;
					// The key bytes come from state.ticket when it is non-empty, otherwise from
					// LoginSessionState.defaultKey. The blob is passed through the helper with
					// that key and the result is walked field by field.
					if (state.sequenceNo == 0) {
						if (state.ticket != null && state.ticket.length > 0) {
							subKey = oicq.wlogin_sdk.tools.b.b(state.ticket);
						} else {
							subKey = LoginSessionState.defaultKey.getBytes();
						}

						decrypted = oicq.wlogin_sdk.tools.f.b(deviceId, 0, deviceId.length, subKey);
						if (1 > decrypted.length) {
							return -1009;
						} else {
							// The first byte gives a count of bytes to skip. Example: a first byte
							// of 3 skips the next three bytes, so lastTime is read at offset 4.
							destOffset = util.buf_to_int8(decrypted, 0);
							if (destOffset + 1 > decrypted.length) {
								return -1009;
							} else {
								destOffset++;
								if (destOffset + 8 > decrypted.length) {
									return -1009;
								} else {
									state.lastTime = util.buf_to_int64(decrypted, destOffset);
									destOffset += 8;
									if (destOffset + 2 > decrypted.length) {
										return -1009;
									} else {
										// sessionKey follows lastTime with a 2-byte length, then a
										// 1-byte count of sub-entries.
										int secondKeyLength = util.buf_to_int16(decrypted, destOffset);
										destOffset += 2;
										if (destOffset + secondKeyLength > decrypted.length) {
											return -1009;
										} else {
											state.sessionKey = new byte[secondKeyLength];
											System.arraycopy(decrypted, destOffset, state.sessionKey, 0, secondKeyLength);
											destOffset += secondKeyLength;
											if (destOffset + 1 > decrypted.length) {
												return -1009;
											} else {
												int subCount = util.buf_to_int8(decrypted, destOffset);
												++destOffset;

												// Each sub-entry is a 1-byte type, a 1-byte length
												// and the value. Type 7 sets randomKey and type 12
												// sets the static sessionIdA from its first 8 bytes.
												// Other types are stepped over by subLen.
												for (int i = 0; i < subCount; ++i) {
													if (destOffset + 2 > decrypted.length) {
														return -1009;
													}

													int subType = util.buf_to_int8(decrypted, destOffset);
													++destOffset;
													int subLen = util.buf_to_int8(decrypted, destOffset);
													++destOffset;
													if (destOffset + subLen > decrypted.length) {
														return -1009;
													}

													switch (subType) {
														case 7:
															state.randomKey = new byte[subLen];
															System.arraycopy(decrypted, destOffset, state.randomKey, 0, subLen);
															break;
														case 12:
															byte[] sessionIdBytes = new byte[subLen];
															System.arraycopy(decrypted, destOffset, sessionIdBytes, 0, subLen);
															LoginSessionState.sessionIdA = util.buf_to_int64(sessionIdBytes, 0);
													}

													destOffset += subLen;
												}
											}
										}
									}
								}
							}
						}
					}

					// Reading resumes from offset, which points just past the blob whether or not
					// it was unpacked.
					if (offset + 1 > src.length) {
						return -1009;
					} else {
						// destOffset is reused here as the tgtgtKey length.
						destOffset = util.buf_to_int8(src, offset);
						++offset;
						if (offset + destOffset > src.length) {
							return -1009;
						} else {
							state.tgtgtKey = new byte[destOffset];
							System.arraycopy(src, offset, state.tgtgtKey, 0, destOffset);
							offset += destOffset;
							if (offset + 2 > src.length) {
								return -1009;
							} else {
								int bufLen = util.buf_to_int16(src, offset);
								offset += 2;
								if (offset + bufLen > src.length) {
									return -1009;
								} else {
									state.passwordBytes = new byte[bufLen];
									System.arraycopy(src, offset, state.passwordBytes, 0, bufLen);
									offset += bufLen;
									ret = 0;
									return ret;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The body is a sequence byte followed by passwordBytes with a 2-byte length.
	 */
	public static int parseSimpleRsp(byte[] data, LoginSessionState state) {
		int count = -1009;
		int offset = parseHeaderLength(data);
		if (offset != -1009 && offset + 1 <= data.length) {
			state.sequenceNo = util.buf_to_int8(data, offset);
			offset++;
			if (offset + 2 <= data.length) {
				int passwordBytesLen = util.buf_to_int16(data, offset);
				offset += 2;
				if (offset + passwordBytesLen <= data.length) {
					state.passwordBytes = new byte[passwordBytesLen];
					System.arraycopy(data, offset, state.passwordBytes, 0, passwordBytesLen);
					offset += passwordBytesLen;
					count = 0;
				}
			}
		}

		return count;
	}

	/**
	 * One byte after the header is stepped over before the sequence byte, and an 8-byte clientId
	 * follows. passwordBytes is reset to empty, so a reply with no type 4 entry leaves it empty.
	 */
	public static int parseTlvRsp(byte[] data, LoginSessionState state) {
		int count = -1009;
		int offset = parseHeaderLength(data);
		if (offset != -1009 && offset + 1 <= data.length) {
			++offset;
			int sequenceNo = util.buf_to_int8(data, offset);
			++offset;
			state.sequenceNo = sequenceNo;
			state.clientId = util.buf_to_int64(data, offset);
			offset += 8;
			state.passwordBytes = new byte[0];
			TlvEntry entry = new TlvEntry();
			// Sequence 0 carries a 16-bit entry count and TLV entries: type 1 values become
			// hostList strings and type 4 sets passwordBytes. Sequences 1 to 3 clear hostList and
			// read a byte string with a 2-byte length. Any other sequence number leaves hostList
			// unchanged and still returns 0.
			switch (sequenceNo) {
				case 0:
					int hostCount = util.buf_to_int16(data, offset);
					ArrayList<String> hostNames = new ArrayList<String>();
					int currentOffset = offset + 2;
					int remaining = hostCount;

					while (remaining > 0) {
						// decode returns the offset just past the entry, or -1009, which ends the
						// parse before hostList is replaced.
						currentOffset = entry.decode(data, currentOffset);
						if (currentOffset == -1009) {
							return count;
						}

						if (entry.type == 1) {
							hostNames.add(new String(entry.value));
						} else if (entry.type == 4) {
							state.passwordBytes = entry.value;
						}

						--remaining;
					}

					// After case 0, hostList is non-null: an empty array when no type 1 entry
					// arrived.
					if (hostNames.size() > 0) {
						state.hostList = hostNames.toArray(new String[hostNames.size()]);
					} else {
						state.hostList = new String[0];
					}
					break;
				case 1:
				case 2:
				case 3:
					state.hostList = new String[0];
					int valueLen = util.buf_to_int16(data, offset);
					offset += 2;
					if (valueLen != 0) {
						state.passwordBytes = new byte[valueLen];
						System.arraycopy(data, offset, state.passwordBytes, 0, valueLen);
						offset += valueLen;
					}
			}

			count = 0;
		}

		return count;
	}

	/**
	 * The prefix is the same as in parseTlvRsp. For sequence 0 or 1 the TLV entries set lastTime
	 * (type 1), the static sessionIdA (2), serverId (3) and passwordBytes (4). Each 64-bit value
	 * is read from the first 8 bytes of its entry. Any other sequence reads a byte string with a
	 * 2-byte length.
	 */
	public static int parseTlvRspWithCode(byte[] data, LoginSessionState state) {
		int count = -1009;
		int offset = parseHeaderLength(data);
		if (offset != -1009 && offset + 1 <= data.length) {
			++offset;
			int sequenceNo = util.buf_to_int8(data, offset);
			++offset;
			state.sequenceNo = sequenceNo;
			state.clientId = util.buf_to_int64(data, offset);
			offset += 8;
			state.passwordBytes = new byte[0];
			TlvEntry entry = new TlvEntry();
			int tlvCount;
			int remaining;
			int valueLen;
			switch (sequenceNo) {
				case 0:
				case 1:
					tlvCount = util.buf_to_int16(data, offset);
					offset += 2;

					// Unlisted entry types are decoded and stepped over; a repeated type
					// overwrites the earlier value.
					for (remaining = tlvCount; remaining > 0; --remaining) {
						offset = entry.decode(data, offset);
						if (offset == -1009) {
							return count;
						}

						if (entry.type == 1) {
							state.lastTime = util.buf_to_int64(entry.value, 0);
						} else if (entry.type == 2) {
							LoginSessionState.sessionIdA = util.buf_to_int64(entry.value, 0);
						} else if (entry.type == 3) {
							state.serverId = util.buf_to_int64(entry.value, 0);
						} else if (entry.type == 4) {
							state.passwordBytes = entry.value;
						}
					}
					break;
				default:
					valueLen = util.buf_to_int16(data, offset);
					offset += 2;
					if (valueLen != 0) {
						state.passwordBytes = new byte[valueLen];
						System.arraycopy(data, offset, state.passwordBytes, 0, valueLen);
						offset += valueLen;
					}
			}

			count = 0;
		}

		return count;
	}

	/**
	 * Unlike parseTlvRsp, no clientId follows the sequence byte. Sequence 0 maps types 1, 2, 3 and
	 * 8 to lastTime, the static sessionIdA, passwordBytes and the static sessionIdB. Sequence 1
	 * maps types 4, 5, 3 and 7 to publicKey, shareKey, passwordBytes and tgtgtKey, so type 3 means
	 * passwordBytes in both.
	 */
	public static int parseExtRsp(byte[] data, LoginSessionState state) {
		int count = -1009;
		int offset = parseHeaderLength(data);
		if (offset != -1009 && offset + 1 <= data.length) {
			++offset;
			int sequenceNo = util.buf_to_int8(data, offset);
			++offset;
			state.sequenceNo = sequenceNo;
			state.passwordBytes = new byte[0];
			TlvEntry entry = new TlvEntry();
			int tlvCount;
			int remaining;
			switch (sequenceNo) {
				case 0:
					tlvCount = util.buf_to_int16(data, offset);
					offset += 2;

					for (remaining = tlvCount; remaining > 0; --remaining) {
						offset = entry.decode(data, offset);
						if (offset == -1009) {
							return count;
						}

						if (entry.type == 1) {
							state.lastTime = util.buf_to_int64(entry.value, 0);
						} else if (entry.type == 2) {
							LoginSessionState.sessionIdA = util.buf_to_int64(entry.value, 0);
						} else if (entry.type == 3) {
							state.passwordBytes = entry.value;
						} else if (entry.type == 8) {
							LoginSessionState.sessionIdB = util.buf_to_int64(entry.value, 0);
						}
					}
					break;
				case 1:
					tlvCount = util.buf_to_int16(data, offset);
					offset += 2;

					for (remaining = tlvCount; remaining > 0; --remaining) {
						offset = entry.decode(data, offset);
						if (offset == -1009) {
							return count;
						}

						if (entry.type == 4) {
							state.publicKey = entry.value;
						} else if (entry.type == 5) {
							state.shareKey = entry.value;
						} else if (entry.type == 3) {
							state.passwordBytes = entry.value;
						} else if (entry.type == 7) {
							state.tgtgtKey = entry.value;
						}
					}
					break;
				default:
					// Other sequence numbers skip the 16-bit count and take the value of the one
					// entry that follows as passwordBytes.
					util.buf_to_int16(data, offset);
					offset += 2;
					entry.decode(data, offset);
					state.passwordBytes = entry.value;
			}

			count = 0;
		}

		return count;
	}

	/**
	 * Sequence 0 maps TLV types 1, 2 and 3 to publicKey, shareKey and passwordBytes. Other
	 * sequences take the value of one entry as passwordBytes.
	 */
	public static int parseExtRsp2(byte[] data, LoginSessionState state) {
		int count = -1009;
		int offset = parseHeaderLength(data);
		if (offset != -1009 && offset + 1 <= data.length) {
			++offset;
			int sequenceNo = util.buf_to_int8(data, offset);
			++offset;
			state.sequenceNo = sequenceNo;
			state.passwordBytes = new byte[0];
			TlvEntry entry = new TlvEntry();
			int tlvCount;
			int remaining;
			switch (sequenceNo) {
				case 0:
					tlvCount = util.buf_to_int16(data, offset);
					offset += 2;

					for (remaining = tlvCount; remaining > 0; --remaining) {
						offset = entry.decode(data, offset);
						if (offset == -1009) {
							return count;
						}

						if (entry.type == 1) {
							state.publicKey = entry.value;
						} else if (entry.type == 2) {
							state.shareKey = entry.value;
						} else if (entry.type == 3) {
							state.passwordBytes = entry.value;
						}
					}
					break;
				default:
					util.buf_to_int16(data, offset);
					offset += 2;
					entry.decode(data, offset);
					state.passwordBytes = entry.value;
			}

			count = 0;
		}

		return count;
	}

	public int getCommandId() {
		return this.commandId;
	}

	/**
	 * Byte 0 is 2 and bytes 1-2 hold the total length. Bytes 3-4 hold flag, bytes 5-6 commandId,
	 * byte 7 the value 4 and bytes 8-11 zero, so parseHeaderLength finds the body at 12. The body
	 * follows, then a final byte 3. Example: a 10-byte body gives a 23-byte packet whose length
	 * field is 11 + 1 + 10 + 1 = 23.
	 */
	protected byte[] buildPacket(byte[] body) {
		byte[] packet = new byte[this.headerLen + 2 + body.length];
		util.int8_to_buf(packet, 0, 2);
		util.int16_to_buf(packet, 1, this.headerLen + 1 + body.length + 1);
		util.int16_to_buf(packet, 3, this.flag);
		util.int16_to_buf(packet, 5, this.commandId);
		util.int8_to_buf(packet, 7, 4);
		util.int32_to_buf(packet, 8, 0);
		System.arraycopy(body, 0, packet, 12, body.length);
		util.int8_to_buf(packet, body.length + 12, 3);
		return packet;
	}

	/**
	 * Puts one byte holding body.length in front of the body, then hands the result to f.a
	 * together with the bytes b.b returns for key.
	 */
	protected byte[] encryptBody(byte[] body, byte[] key) {
		byte[] indexedBody = new byte[body.length + 1];
		util.int8_to_buf(indexedBody, 0, body.length);
		System.arraycopy(body, 0, indexedBody, 1, body.length);
		byte[] shortKey = oicq.wlogin_sdk.tools.b.b(key);
		return oicq.wlogin_sdk.tools.f.a(indexedBody, 0, indexedBody.length, shortKey);
	}
}
