/*
 * Declares protobuf-style message classes for one request/response command. ReqBody carries an
 * integer subcommand plus five nested request messages at fields 2 to 6. RspBody carries a
 * CmdErrorCode at field 1 and the matching nested responses at those same numbers. Each class
 * registers a static field map of wire tags, field names and default values with MessageMicro,
 * which it uses to encode and decode the public fields. Every nested request message carries
 * u64_addr_book_uin as field 1, and three of the responses repeat their request's fields exactly.
 */
package tencent.im.oidb.cmd0x932;

import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x932
{
  /**
   * The private constructor keeps the outer class from being instantiated, so it serves only as a
   * namespace for the nested message types.
   */
  private oidb_0x932() {}

  public static final class AddrBookReadConfirmReq
    extends MessageMicro
  {
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
    
    static
    {
      // Tag 8 is field number 1 shifted left by three bits with wire type 0 (varint), so the
      // uint64 goes on the wire as a varint.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "u64_addr_book_uin" }, new Object[] { Long.valueOf(0L) }, AddrBookReadConfirmReq.class);
    }
  }
  
  public static final class AddrBookReadConfirmRsp
    extends MessageMicro
  {
    /**
     * The empty arrays give this response no fields, so an encoded instance is zero bytes long and
     * a freshly constructed one is already complete.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], AddrBookReadConfirmRsp.class);
  }
  
  public static final class CmdErrorCode
    extends MessageMicro
  {
    public static final int BYTES_ERR_MSG_FIELD_NUMBER = 2;
    public static final int UINT32_CODE_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * The error text is kept as raw bytes rather than a String, so whoever reads it picks the
     * character decoding.
     */
    public final PBBytesField bytes_err_msg = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field uint32_code = MicroField.initUInt32(0);
    
    static
    {
      // The tag, name and default arrays pair up index by index in tag order, which is why
      // uint32_code comes first here though it is declared second. Tag 18 is field 2 with wire
      // type 2 (length-delimited), as bytes fields require.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint32_code", "bytes_err_msg" }, new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY }, CmdErrorCode.class);
    }
  }
  
  public static final class ReqBody
    extends MessageMicro
  {
    public static final int MSG_ADDR_BOOK_READ_CONFIRM_FIELD_NUMBER = 5;
    public static final int MSG_SET_ADDR_BOOK_NAME_FIELD_NUMBER = 2;
    public static final int MSG_SET_PHONE_NAME_FIELD_NUMBER = 4;
    public static final int MSG_SET_PRIVACY_FIELD_NUMBER = 6;
    public static final int MSG_SET_QCALL_NAME_CARD_FIELD_NUMBER = 3;
    public static final int U32_SUBCMD_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * These nested-message fields are not final and each starts as a new empty instance, while
     * their defaults in the field map are null.
     */
    public oidb_0x932.AddrBookReadConfirmReq msg_addr_book_read_confirm = new oidb_0x932.AddrBookReadConfirmReq();
    public oidb_0x932.SetAddrBookNameReq msg_set_addr_book_name = new oidb_0x932.SetAddrBookNameReq();
    public oidb_0x932.SetPhoneNameReq msg_set_phone_name = new oidb_0x932.SetPhoneNameReq();
    public oidb_0x932.SetPrivacyReq msg_set_privacy = new oidb_0x932.SetPrivacyReq();
    public oidb_0x932.SetQcallNameCardReq msg_set_qcall_name_card = new oidb_0x932.SetQcallNameCardReq();
    /**
     * The subcommand is a plain varint at field 1. Nothing in these classes links its value to
     * which nested request is filled in.
     */
    public final PBUInt32Field u32_subcmd = MicroField.initUInt32(0);
    
    static
    {
      // Each tag after 8 is field number times 8 plus wire type 2, since the nested messages are
      // length-delimited. For example, 34 = 4 × 8 + 2 for msg_set_phone_name.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42, 50 }, new String[] { "u32_subcmd", "msg_set_addr_book_name", "msg_set_qcall_name_card", "msg_set_phone_name", "msg_addr_book_read_confirm", "msg_set_privacy" }, new Object[] { Integer.valueOf(0), null, null, null, null, null }, ReqBody.class);
    }
  }
  
  public static final class RspBody
    extends MessageMicro
  {
    public static final int MSG_ADDR_BOOK_READ_CONFIRM_FIELD_NUMBER = 5;
    public static final int MSG_ERR_INFO_FIELD_NUMBER = 1;
    public static final int MSG_SET_ADDR_BOOK_NAME_FIELD_NUMBER = 2;
    public static final int MSG_SET_PHONE_NAME_FIELD_NUMBER = 4;
    public static final int MSG_SET_PRIVACY_FIELD_NUMBER = 6;
    public static final int MSG_SET_QCALL_NAME_CARD_FIELD_NUMBER = 3;
    static final MessageMicro.FieldMap __fieldMap__;
    public oidb_0x932.AddrBookReadConfirmRsp msg_addr_book_read_confirm = new oidb_0x932.AddrBookReadConfirmRsp();
    /**
     * The error info takes field 1, the slot the request uses for its subcommand. Its tag is 10 =
     * 1 × 8 + 2 rather than 8, because a message is length-delimited and not a varint.
     */
    public oidb_0x932.CmdErrorCode msg_err_info = new oidb_0x932.CmdErrorCode();
    public oidb_0x932.SetAddrBookNameRsp msg_set_addr_book_name = new oidb_0x932.SetAddrBookNameRsp();
    public oidb_0x932.SetPhoneNameRsp msg_set_phone_name = new oidb_0x932.SetPhoneNameRsp();
    public oidb_0x932.SetPrivacyRsp msg_set_privacy = new oidb_0x932.SetPrivacyRsp();
    public oidb_0x932.SetQcallNameCardRsp msg_set_qcall_name_card = new oidb_0x932.SetQcallNameCardRsp();
    
    static
    {
      // Fields 2 to 6 use the same numbers and tags as ReqBody, so each response sits at its
      // request's field number.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34, 42, 50 }, new String[] { "msg_err_info", "msg_set_addr_book_name", "msg_set_qcall_name_card", "msg_set_phone_name", "msg_addr_book_read_confirm", "msg_set_privacy" }, new Object[] { null, null, null, null, null, null }, RspBody.class);
    }
  }
  
  public static final class SetAddrBookNameReq
    extends MessageMicro
  {
    public static final int BYTES_ADDR_BOOK_NAME_FIELD_NUMBER = 2;
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField bytes_addr_book_name = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
    
    static
    {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "u64_addr_book_uin", "bytes_addr_book_name" }, new Object[] { Long.valueOf(0L), ByteStringMicro.EMPTY }, SetAddrBookNameReq.class);
    }
  }
  
  public static final class SetAddrBookNameRsp
    extends MessageMicro
  {
    public static final int BYTES_ADDR_BOOK_NAME_FIELD_NUMBER = 2;
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * The response repeats SetAddrBookNameReq's field numbers, types and defaults, so the same uin
     * and name bytes can be read back in the same layout.
     */
    public final PBBytesField bytes_addr_book_name = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
    
    static
    {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "u64_addr_book_uin", "bytes_addr_book_name" }, new Object[] { Long.valueOf(0L), ByteStringMicro.EMPTY }, SetAddrBookNameRsp.class);
    }
  }
  
  public static final class SetPhoneNameReq
    extends MessageMicro
  {
    public static final int BYTES_PHONE_NAME_FIELD_NUMBER = 3;
    public static final int BYTES_PHONE_NUM_FIELD_NUMBER = 2;
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField bytes_phone_name = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField bytes_phone_num = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
    
    static
    {
      // Tag 26 = 3 × 8 + 2 marks bytes_phone_name as length-delimited field 3. bytes_phone_num is
      // also carried as bytes, not as a numeric field.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "u64_addr_book_uin", "bytes_phone_num", "bytes_phone_name" }, new Object[] { Long.valueOf(0L), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, SetPhoneNameReq.class);
    }
  }
  
  public static final class SetPhoneNameRsp
    extends MessageMicro
  {
    public static final int BYTES_PHONE_NAME_FIELD_NUMBER = 3;
    public static final int BYTES_PHONE_NUM_FIELD_NUMBER = 2;
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField bytes_phone_name = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField bytes_phone_num = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
    
    static
    {
      // The same three tags as SetPhoneNameReq keep the request and response layouts identical
      // field for field.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "u64_addr_book_uin", "bytes_phone_num", "bytes_phone_name" }, new Object[] { Long.valueOf(0L), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, SetPhoneNameRsp.class);
    }
  }
  
  public static final class SetPrivacyReq
    extends MessageMicro
  {
    public static final int BOOL_PRIVACY_ADDR_BOOK_FIELD_NUMBER = 3;
    public static final int BOOL_PRIVACY_PHONE_FIELD_NUMBER = 2;
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBoolField bool_privacy_addr_book = MicroField.initBool(false);
    public final PBBoolField bool_privacy_phone = MicroField.initBool(false);
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
    
    static
    {
      // Both booleans are varints (wire type 0), so their tags are 16 = 2 × 8 and 24 = 3 × 8, and
      // each defaults to false.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "u64_addr_book_uin", "bool_privacy_phone", "bool_privacy_addr_book" }, new Object[] { Long.valueOf(0L), Boolean.valueOf(false), Boolean.valueOf(false) }, SetPrivacyReq.class);
    }
  }
  
  public static final class SetPrivacyRsp
    extends MessageMicro
  {
    /**
     * Like AddrBookReadConfirmRsp, this response has no fields, so only its presence inside
     * RspBody carries information.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], SetPrivacyRsp.class);
  }
  
  public static final class SetQcallNameCardReq
    extends MessageMicro
  {
    public static final int BYTES_NAME_CARD_FIELD_NUMBER = 3;
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    public static final int U64_QCALL_UIN_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField bytes_name_card = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
    public final PBUInt64Field u64_qcall_uin = MicroField.initUInt64(0L);
    
    static
    {
      // Both uin fields are varints at fields 1 and 2 (tags 8 and 16), while the name card is
      // length-delimited field 3 (tag 26).
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "u64_addr_book_uin", "u64_qcall_uin", "bytes_name_card" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), ByteStringMicro.EMPTY }, SetQcallNameCardReq.class);
    }
  }
  
  public static final class SetQcallNameCardRsp
    extends MessageMicro
  {
    public static final int BYTES_NAME_CARD_FIELD_NUMBER = 3;
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    public static final int U64_QCALL_UIN_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField bytes_name_card = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
    public final PBUInt64Field u64_qcall_uin = MicroField.initUInt64(0L);
    
    static
    {
      // These maps match SetQcallNameCardReq entry for entry, so the response mirrors the
      // request's two uins and name-card bytes.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "u64_addr_book_uin", "u64_qcall_uin", "bytes_name_card" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), ByteStringMicro.EMPTY }, SetQcallNameCardRsp.class);
    }
  }
}
