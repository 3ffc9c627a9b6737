/*
 * Declares protobuf message classes on the MessageMicro runtime for an upload exchange, a download
 * exchange and the envelopes that carry them. ReqBody holds uint32_cmd, uint32_seq, one upload
 * request sub-message and one download request sub-message. RspBody has the same layout, holding
 * the two response types instead. PttDownloadResp also nests two repeated PttServiceIpList lists
 * for addresses. Each class registers its wire layout in a static __fieldMap__ whose tag, name and
 * default arrays are parallel and must match the public field objects declared after it.
 */
package ptt.service;

import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.IntField;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PttService
{
  /**
   * These are compile-time int constants, so any code that reads them gets the value inlined, and
   * changing one here needs that code recompiled as well. Several share the value 1 or 2, so only
   * the field a value is written into decides what it means.
   */
  public static final int PTT_UPLOAD_CMD = 100;
  public static final int PTT_DOWNLOAD_CMD = 200;
  public static final int PTT_UPLOAD_CMD_EXT = 110;
  public static final int PTT_DOWNLOAD_CMD_EXT = 210;
  public static final int CHAT_TYPE_C2C = 1;
  public static final int CHAT_TYPE_GROUP = 2;
  public static final int CLIENT_TYPE_DEFAULT = 1;
  public static final int CLIENT_TYPE_ALT = 2;
  public static final int BUSINESS_TYPE_PTT = 3;
  public static final int BUSINESS_TYPE_EXT = 4;
  public static final int BUSINESS_TYPE_LAST = 5;
  public static final int FILE_TYPE_DEFAULT = 1;

  /**
   * The private constructor keeps the outer class a pure namespace for the nested messages, so it
   * cannot be instantiated.
   */
  private PttService() {}

  /**
   * Reply to a download request. It holds a signed return code and message, a URL, a digest, two
   * repeated PttServiceIpList address lists and a byte key. Fields 2 through 7 are all
   * length-delimited, which is why every tag after 8 carries wire type 2.
   */
  public static final class PttDownloadResp extends MessageMicro
  {
    /**
     * Each tag is a protobuf key: the field number shifted left three bits, ORed with the wire
     * type. For example 58 = 7<<3 | 2 is bytes_downloadkey, length-delimited. The three arrays are
     * matched by index, so a new field must be added at the same position in all of them. The
     * repeated slots take null defaults.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42, 50, 58 }, new String[] { "int32_ret_code", "str_ret_msg", "str_download_url", "bytes_file_md5", "rpt_same_area_out_addr", "rpt_diff_area_out_addr", "bytes_downloadkey" }, new Object[] { Integer.valueOf(0), "", "", ByteStringMicro.EMPTY, null, null, ByteStringMicro.EMPTY }, PttDownloadResp.class);
    public static final int INT32_RET_CODE_FIELD_NUMBER = 1;
    public static final int STR_RET_MSG_FIELD_NUMBER = 2;
    public static final int STR_DOWNLOAD_URL_FIELD_NUMBER = 3;
    public static final int BYTES_FILE_MD5_FIELD_NUMBER = 4;
    public static final int RPT_SAME_AREA_OUT_ADDR_FIELD_NUMBER = 5;
    public static final int RPT_DIFF_AREA_OUT_ADDR_FIELD_NUMBER = 6;
    public static final int BYTES_DOWNLOADKEY_FIELD_NUMBER = 7;
    /**
     * This is a signed int32, so a negative return code goes on the wire as a ten-byte varint, as
     * protobuf encodes any negative int32.
     */
    public final IntField int32_ret_code = MicroField.initInt32(0);
    public final PBStringField str_ret_msg = MicroField.initString("");
    public final PBStringField str_download_url = MicroField.initString("");
    public final PBBytesField bytes_file_md5 = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBRepeatMessageField rpt_same_area_out_addr = MicroField.initRepeatMessage(PttService.PttServiceIpList.class);
    public final PBRepeatMessageField rpt_diff_area_out_addr = MicroField.initRepeatMessage(PttService.PttServiceIpList.class);
    public final PBBytesField bytes_downloadkey = MicroField.initBytes(ByteStringMicro.EMPTY);
  }

  /**
   * Download request keyed by str_fileid. It also carries sender, receiver, chat, client, business
   * and file type, plus a group code. Every field except the file id is a varint.
   */
  public static final class PttDownloadReq extends MessageMicro
  {
    /**
     * Worked tags: 50 = 6<<3 | 2 marks the string file id, while 56 = 7<<3 | 0 and 64 = 8<<3 | 0
     * are varints. The wire type inside each tag must agree with the kind of field object declared
     * for that name below.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 50, 56, 64 }, new String[] { "uint64_fromuin", "uint64_touin", "uint32_chat_type", "uint32_client_type", "uint32_business_type", "str_fileid", "uint32_file_type", "uint64_group_code" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Long.valueOf(0L) }, PttDownloadReq.class);
    public static final int UINT64_FROMUIN_FIELD_NUMBER = 1;
    public static final int UINT64_TOUIN_FIELD_NUMBER = 2;
    public static final int UINT32_CHAT_TYPE_FIELD_NUMBER = 3;
    public static final int UINT32_CLIENT_TYPE_FIELD_NUMBER = 4;
    public static final int UINT32_BUSINESS_TYPE_FIELD_NUMBER = 5;
    public static final int STR_FILEID_FIELD_NUMBER = 6;
    public static final int UINT32_FILE_TYPE_FIELD_NUMBER = 7;
    public static final int UINT64_GROUP_CODE_FIELD_NUMBER = 8;
    public final PBUInt64Field uint64_fromuin = MicroField.initUInt64(0L);
    public final PBUInt64Field uint64_touin = MicroField.initUInt64(0L);
    public final PBUInt32Field uint32_chat_type = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_client_type = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_business_type = MicroField.initUInt32(0);
    public final PBStringField str_fileid = MicroField.initString("");
    public final PBUInt32Field uint32_file_type = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_group_code = MicroField.initUInt64(0L);
  }

  /**
   * Upload reply: a return code and message, a host given as the string str_ip with a numeric
   * uint32_port, then a file id and a byte key.
   */
  public static final class PttUploadResp extends MessageMicro
  {
    /**
     * The port is the only varint after the return code (32 = 4<<3 | 0). The string and bytes
     * fields use wire type 2, as in 42 = 5<<3 | 2 for str_fileid.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 42, 50 }, new String[] { "int32_ret_code", "str_ret_msg", "str_ip", "uint32_port", "str_fileid", "bytes_ukey" }, new Object[] { Integer.valueOf(0), "", "", Integer.valueOf(0), "", ByteStringMicro.EMPTY }, PttUploadResp.class);
    public static final int INT32_RET_CODE_FIELD_NUMBER = 1;
    public static final int STR_RET_MSG_FIELD_NUMBER = 2;
    public static final int STR_IP_FIELD_NUMBER = 3;
    public static final int UINT32_PORT_FIELD_NUMBER = 4;
    public static final int STR_FILEID_FIELD_NUMBER = 5;
    public static final int BYTES_UKEY_FIELD_NUMBER = 6;
    public final IntField int32_ret_code = MicroField.initInt32(0);
    public final PBStringField str_ret_msg = MicroField.initString("");
    public final PBStringField str_ip = MicroField.initString("");
    public final PBUInt32Field uint32_port = MicroField.initUInt32(0);
    public final PBStringField str_fileid = MicroField.initString("");
    public final PBBytesField bytes_ukey = MicroField.initBytes(ByteStringMicro.EMPTY);
  }

  /**
   * Upload request: fields 1 to 5 are the same addressing fields as PttDownloadReq. Fields 6 to 10
   * are bytes_file_md5, uint64_file_size, str_file_name, uint32_ptt_time and uint64_group_code.
   */
  public static final class PttUploadReq extends MessageMicro
  {
    /**
     * Ten parallel entries: 66 = 8<<3 | 2 is the string file name and 80 = 10<<3 | 0 is the group
     * code. Defaults use Long for the uint64 slots and Integer for the uint32 slots, matching the
     * field objects below.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 50, 56, 66, 72, 80 }, new String[] { "uint64_fromuin", "uint64_touin", "uint32_chat_type", "uint32_client_type", "uint32_business_type", "bytes_file_md5", "uint64_file_size", "str_file_name", "uint32_ptt_time", "uint64_group_code" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY, Long.valueOf(0L), "", Integer.valueOf(0), Long.valueOf(0L) }, PttUploadReq.class);
    public static final int UINT64_FROMUIN_FIELD_NUMBER = 1;
    public static final int UINT64_TOUIN_FIELD_NUMBER = 2;
    public static final int UINT32_CHAT_TYPE_FIELD_NUMBER = 3;
    public static final int UINT32_CLIENT_TYPE_FIELD_NUMBER = 4;
    public static final int UINT32_BUSINESS_TYPE_FIELD_NUMBER = 5;
    public static final int BYTES_FILE_MD5_FIELD_NUMBER = 6;
    public static final int UINT64_FILE_SIZE_FIELD_NUMBER = 7;
    public static final int STR_FILE_NAME_FIELD_NUMBER = 8;
    public static final int UINT32_PTT_TIME_FIELD_NUMBER = 9;
    public static final int UINT64_GROUP_CODE_FIELD_NUMBER = 10;
    public final PBUInt64Field uint64_fromuin = MicroField.initUInt64(0L);
    public final PBUInt64Field uint64_touin = MicroField.initUInt64(0L);
    public final PBUInt32Field uint32_chat_type = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_client_type = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_business_type = MicroField.initUInt32(0);
    public final PBBytesField bytes_file_md5 = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt64Field uint64_file_size = MicroField.initUInt64(0L);
    public final PBStringField str_file_name = MicroField.initString("");
    public final PBUInt32Field uint32_ptt_time = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_group_code = MicroField.initUInt64(0L);
  }

  /**
   * One address entry: an IP held as an unsigned 32-bit number and a separate port, both varints
   * under tags 8 and 16.
   */
  public static final class PttServiceIpList extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_ip", "uint32_port" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, PttServiceIpList.class);
    public static final int UINT32_IP_FIELD_NUMBER = 1;
    public static final int UINT32_PORT_FIELD_NUMBER = 2;
    public final PBUInt32Field uint32_ip = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_port = MicroField.initUInt32(0);
  }

  /**
   * Response envelope with uint32_cmd and uint32_seq. Both sub-response fields start as empty
   * instances, so reading either one does not hit null unless a caller assigns null to it.
   */
  public static final class RspBody extends MessageMicro
  {
    /**
     * Tags 26 and 34 are fields 3 and 4 with wire type 2, the encoding protobuf uses for embedded
     * messages. Their defaults are null because the field initializers below create the
     * sub-message objects.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34 }, new String[] { "uint32_cmd", "uint32_seq", "msg_ptt_upload_resp", "msg_ptt_download_resp" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), null, null }, RspBody.class);
    public static final int UINT32_CMD_FIELD_NUMBER = 1;
    public static final int UINT32_SEQ_FIELD_NUMBER = 2;
    public static final int MSG_PTT_UPLOAD_RESP_FIELD_NUMBER = 3;
    public static final int MSG_PTT_DOWNLOAD_RESP_FIELD_NUMBER = 4;
    public final PBUInt32Field uint32_cmd = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_seq = MicroField.initUInt32(0);
    public PttService.PttUploadResp msg_ptt_upload_resp = new PttService.PttUploadResp();
    public PttService.PttDownloadResp msg_ptt_download_resp = new PttService.PttDownloadResp();
  }

  /**
   * Request envelope laid out like RspBody: command and sequence, then an upload and a download
   * request sub-message at fields 3 and 4.
   */
  public static final class ReqBody extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34 }, new String[] { "uint32_cmd", "uint32_seq", "msg_ptt_upload_req", "msg_ptt_download_req" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), null, null }, ReqBody.class);
    public static final int UINT32_CMD_FIELD_NUMBER = 1;
    public static final int UINT32_SEQ_FIELD_NUMBER = 2;
    public static final int MSG_PTT_UPLOAD_REQ_FIELD_NUMBER = 3;
    public static final int MSG_PTT_DOWNLOAD_REQ_FIELD_NUMBER = 4;
    public final PBUInt32Field uint32_cmd = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_seq = MicroField.initUInt32(0);
    /**
     * Unlike the scalar fields these are not final, so a whole request object can be replaced. The
     * initial instance is empty, with every value at its default.
     */
    public PttService.PttUploadReq msg_ptt_upload_req = new PttService.PttUploadReq();
    public PttService.PttDownloadReq msg_ptt_download_req = new PttService.PttDownloadReq();
  }
}
