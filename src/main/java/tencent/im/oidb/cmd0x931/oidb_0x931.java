/*
 * Defines the request and response messages for one command as protocol-buffer message classes
 * built on the MessageMicro library. ReqBody carries a sub-command number and one nested request
 * object per operation; RspBody carries an error record and one nested response object per
 * operation, and the two bodies use the same field numbers 2 to 13 for matching operations.
 * Responses are assembled from shared records: address-book info (base info with portraits, plus a
 * member list), discussion info built the same way, and join applications. Each class declares its
 * wire layout in a static field map and exposes one public field object per entry.
 */
package tencent.im.oidb.cmd0x931;

import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Serves only as a namespace for the nested message classes; all the wire data lives in those
 * nested types.
 */
public final class oidb_0x931
{
  /**
   * Private so the holder itself is never instantiated; callers create the nested message classes
   * directly.
   */
  private oidb_0x931()
  {
    
  }
  
  /**
   * Summary record for one address book. It is embedded in AddrBookInfo and also carries the
   * nested portraits message.
   */
  public static final class AddrBookBaseInfo
    extends MessageMicro
  {
    /**
     * The three arrays are parallel: index i gives one field's wire tag, name and default, so
     * adding or reordering a field means editing all three at the same index. Each tag is the
     * field number times 8 plus the wire type. For example, 8 is field 1 as a varint (1*8+0), 26
     * is field 3 as length-delimited bytes (3*8+2), 58 is field 7, the nested portraits message
     * (7*8+2), and 144 is field 18 as a varint. Nested messages take null as their default here.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32, 40, 48, 58, 64, 72, 80, 88, 98, 106, 112, 120, 128, 136, 144 }, new java.lang.String[] { "u32_info_seq", "u32_addr_book_type", "bytes_addr_book_name", "u32_member_num", "u64_owner_uin", "u32_create_time", "msg_addr_book_portraits", "bool_base_info_has_read", "bool_privacy_phone", "bool_privacy_addr_book", "u64_inviter_uin", "bytes_inviter_nickname", "bytes_inviter_namecard", "u32_unread_join_app_num", "u32_msg_valid_time", "u32_phone_balance", "bool_addr_book_vip", "u32_balance_validity" }, new java.lang.Object[] { Integer.valueOf(0), Integer.valueOf(0), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), null, Boolean.valueOf(false), Boolean.valueOf(false), Boolean.valueOf(false), Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Boolean.valueOf(false), Integer.valueOf(0) }, AddrBookBaseInfo.class);
    /**
     * Every FIELD_NUMBER constant must equal its map tag divided by 8. Here 17 matches tag 136
     * (17*8+0). The constants are sorted by name, not by wire order.
     */
    public static final int BOOL_ADDR_BOOK_VIP_FIELD_NUMBER = 17;
    public static final int BOOL_BASE_INFO_HAS_READ_FIELD_NUMBER = 8;
    public static final int BOOL_PRIVACY_ADDR_BOOK_FIELD_NUMBER = 10;
    public static final int BOOL_PRIVACY_PHONE_FIELD_NUMBER = 9;
    public static final int BYTES_ADDR_BOOK_NAME_FIELD_NUMBER = 3;
    public static final int BYTES_INVITER_NAMECARD_FIELD_NUMBER = 13;
    public static final int BYTES_INVITER_NICKNAME_FIELD_NUMBER = 12;
    public static final int MSG_ADDR_BOOK_PORTRAITS_FIELD_NUMBER = 7;
    public static final int U32_ADDR_BOOK_TYPE_FIELD_NUMBER = 2;
    public static final int U32_BALANCE_VALIDITY_FIELD_NUMBER = 18;
    public static final int U32_CREATE_TIME_FIELD_NUMBER = 6;
    public static final int U32_INFO_SEQ_FIELD_NUMBER = 1;
    public static final int U32_MEMBER_NUM_FIELD_NUMBER = 4;
    public static final int U32_MSG_VALID_TIME_FIELD_NUMBER = 15;
    public static final int U32_PHONE_BALANCE_FIELD_NUMBER = 16;
    public static final int U32_UNREAD_JOIN_APP_NUM_FIELD_NUMBER = 14;
    public static final int U64_INVITER_UIN_FIELD_NUMBER = 11;
    public static final int U64_OWNER_UIN_FIELD_NUMBER = 5;
    /**
     * Boolean flags are varints on the wire. Their default here, false, must stay equal to the
     * default in the map.
     */
    public final PBBoolField bool_addr_book_vip = MicroField.initBool(false);
    public final PBBoolField bool_base_info_has_read = MicroField.initBool(false);
    public final PBBoolField bool_privacy_addr_book = MicroField.initBool(false);
    public final PBBoolField bool_privacy_phone = MicroField.initBool(false);
    public final PBBytesField bytes_addr_book_name = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBBytesField bytes_inviter_namecard = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBBytesField bytes_inviter_nickname = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    /**
     * Nested message fields are not final, unlike the scalar field objects. They are created
     * eagerly, so a fresh instance reads its portraits without a null check unless the reference
     * has been reassigned.
     */
    public AddrBookPortraits msg_addr_book_portraits = new AddrBookPortraits();
    public final PBUInt32Field u32_addr_book_type = MicroField.initUInt32(0);
    public final PBUInt32Field u32_balance_validity = MicroField.initUInt32(0);
    public final PBUInt32Field u32_create_time = MicroField.initUInt32(0);
    /**
     * Field 1, tag 8. The UInt32 fields are initialised with 0, matching Integer.valueOf(0) in the
     * map.
     */
    public final PBUInt32Field u32_info_seq = MicroField.initUInt32(0);
    public final PBUInt32Field u32_member_num = MicroField.initUInt32(0);
    public final PBUInt32Field u32_msg_valid_time = MicroField.initUInt32(0);
    public final PBUInt32Field u32_phone_balance = MicroField.initUInt32(0);
    public final PBUInt32Field u32_unread_join_app_num = MicroField.initUInt32(0);
    /**
     * 64-bit identifiers use PBUInt64Field, and their map default is a Long rather than an
     * Integer. The map entry and the field type must agree.
     */
    public final PBUInt64Field u64_inviter_uin = MicroField.initUInt64(0L);
    public final PBUInt64Field u64_owner_uin = MicroField.initUInt64(0L);
  }
  
  /**
   * Full record for one address book: its identifier, its base info and its member list. Four
   * response types reuse it: GetAddrBookInfoRsp, GetAddrBookListRsp, GetPhoneBalanceListRsp and
   * GetAddrBookInfoByWebRsp.
   */
  public static final class AddrBookInfo
    extends MessageMicro
  {
    /**
     * The tags decode to field 1 as a varint (8), field 2 as a nested message (18 = 2*8+2) and
     * field 3 as a repeated message (26 = 3*8+2). Both message entries default to null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new java.lang.String[] { "u64_addr_book_uin", "msg_base_info", "rpt_msg_member_list" }, new java.lang.Object[] { Long.valueOf(0L), null, null }, AddrBookInfo.class);
    public static final int MSG_BASE_INFO_FIELD_NUMBER = 2;
    public static final int RPT_MSG_MEMBER_LIST_FIELD_NUMBER = 3;
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    public oidb_0x931.AddrBookBaseInfo msg_base_info = new oidb_0x931.AddrBookBaseInfo();
    /**
     * Repeated field whose elements are MemberInfo records. It is built from the class object, so
     * each element has MemberInfo's own field map.
     */
    public final PBRepeatMessageField rpt_msg_member_list = MicroField.initRepeatMessage(oidb_0x931.MemberInfo.class);
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
  }
  
  /**
   * Two-number portrait descriptor, id and colour. Both AddrBookBaseInfo and JoinApplicationInfo
   * embed it.
   */
  public static final class AddrBookPortraits
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new java.lang.String[] { "u32_portraits_id", "u32_portraits_color" }, new java.lang.Object[] { Integer.valueOf(0), Integer.valueOf(0) }, AddrBookPortraits.class);
    public static final int U32_PORTRAITS_COLOR_FIELD_NUMBER = 2;
    public static final int U32_PORTRAITS_ID_FIELD_NUMBER = 1;
    public final PBUInt32Field u32_portraits_color = MicroField.initUInt32(0);
    public final PBUInt32Field u32_portraits_id = MicroField.initUInt32(0);
  }
  
  /**
   * Error record placed at field 1 of RspBody. It holds a numeric code and a message kept as raw
   * bytes, not as a String.
   */
  public static final class CmdErrorCode
    extends MessageMicro
  {
    /**
     * Tag 8 is field 1 as a varint, and tag 18 is field 2 as length-delimited bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new java.lang.String[] { "uint32_code", "bytes_err_msg" }, new java.lang.Object[] { Integer.valueOf(0), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY }, CmdErrorCode.class);
    public static final int BYTES_ERR_MSG_FIELD_NUMBER = 2;
    public static final int UINT32_CODE_FIELD_NUMBER = 1;
    public final PBBytesField bytes_err_msg = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBUInt32Field uint32_code = MicroField.initUInt32(0);
  }
  
  /**
   * Summary record for one discussion, embedded in DiscussInfo. It mirrors a subset of
   * AddrBookBaseInfo but uses its own field numbers.
   */
  public static final class DiscussBaseInfo
    extends MessageMicro
  {
    /**
     * The first field is bytes, so its tag is 10 (1*8+2) rather than 8. Fields 2 to 5 are varints:
     * 16, 24, 32 and 40.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32, 40 }, new java.lang.String[] { "bytes_discuss_name", "u32_member_num", "u64_owner_uin", "u32_create_time", "u32_msg_valid_time" }, new java.lang.Object[] { com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0) }, DiscussBaseInfo.class);
    public static final int BYTES_DISCUSS_NAME_FIELD_NUMBER = 1;
    public static final int U32_CREATE_TIME_FIELD_NUMBER = 4;
    public static final int U32_MEMBER_NUM_FIELD_NUMBER = 2;
    public static final int U32_MSG_VALID_TIME_FIELD_NUMBER = 5;
    public static final int U64_OWNER_UIN_FIELD_NUMBER = 3;
    public final PBBytesField bytes_discuss_name = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBUInt32Field u32_create_time = MicroField.initUInt32(0);
    public final PBUInt32Field u32_member_num = MicroField.initUInt32(0);
    public final PBUInt32Field u32_msg_valid_time = MicroField.initUInt32(0);
    public final PBUInt64Field u64_owner_uin = MicroField.initUInt64(0L);
  }
  
  /**
   * Has the same shape as AddrBookInfo, an identifier plus base info plus a repeated member list,
   * but uses the discussion-specific record types.
   */
  public static final class DiscussInfo
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new java.lang.String[] { "u64_discuss_uin", "msg_base_info", "rpt_msg_member_list" }, new java.lang.Object[] { Long.valueOf(0L), null, null }, DiscussInfo.class);
    public static final int MSG_BASE_INFO_FIELD_NUMBER = 2;
    public static final int RPT_MSG_MEMBER_LIST_FIELD_NUMBER = 3;
    public static final int U64_DISCUSS_UIN_FIELD_NUMBER = 1;
    public oidb_0x931.DiscussBaseInfo msg_base_info = new oidb_0x931.DiscussBaseInfo();
    public final PBRepeatMessageField rpt_msg_member_list = MicroField.initRepeatMessage(oidb_0x931.DiscussMemberInfo.class);
    public final PBUInt64Field u64_discuss_uin = MicroField.initUInt64(0L);
  }
  
  /**
   * Per-member record for a discussion: identifier, phone number and nickname as bytes, and join
   * time.
   */
  public static final class DiscussMemberInfo
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32 }, new java.lang.String[] { "u64_qcall_uin", "bytes_phone_num", "bytes_nickname", "u32_join_time" }, new java.lang.Object[] { Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0) }, DiscussMemberInfo.class);
    public static final int BYTES_NICKNAME_FIELD_NUMBER = 3;
    public static final int BYTES_PHONE_NUM_FIELD_NUMBER = 2;
    public static final int U32_JOIN_TIME_FIELD_NUMBER = 4;
    public static final int U64_QCALL_UIN_FIELD_NUMBER = 1;
    public final PBBytesField bytes_nickname = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBBytesField bytes_phone_num = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBUInt32Field u32_join_time = MicroField.initUInt32(0);
    public final PBUInt64Field u64_qcall_uin = MicroField.initUInt64(0L);
  }
  
  /**
   * Request naming one address book and one inviter identifier. Both are varint fields 1 and 2.
   */
  public static final class GetAddrBookInfoByWebReq
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new java.lang.String[] { "u64_addr_book_uin", "u64_inviter" }, new java.lang.Object[] { Long.valueOf(0L), Long.valueOf(0L) }, GetAddrBookInfoByWebReq.class);
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    public static final int U64_INVITER_FIELD_NUMBER = 2;
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
    public final PBUInt64Field u64_inviter = MicroField.initUInt64(0L);
  }
  
  /**
   * Returns a single AddrBookInfo at tag 10 (field 1, nested message), not a list like
   * GetAddrBookInfoRsp.
   */
  public static final class GetAddrBookInfoByWebRsp
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new java.lang.String[] { "msg_addr_book_info" }, new java.lang.Object[] { null }, GetAddrBookInfoByWebRsp.class);
    public static final int MSG_ADDR_BOOK_INFO_FIELD_NUMBER = 1;
    public oidb_0x931.AddrBookInfo msg_addr_book_info = new oidb_0x931.AddrBookInfo();
  }
  
  /**
   * Requests several address books at once. The enum_ctrl value chooses which parts of each record
   * are wanted.
   */
  public static final class GetAddrBookInfoReq
    extends MessageMicro
  {
    /**
     * The repeated list is tagged 8, a varint per element. Its map default is Long 0 because each
     * element is a 64-bit unsigned value.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new java.lang.String[] { "rpt_u64_addr_book_list", "enum_ctrl" }, new java.lang.Object[] { Long.valueOf(0L), Integer.valueOf(0) }, GetAddrBookInfoReq.class);
    public static final int ENUM_CTRL_FIELD_NUMBER = 2;
    /**
     * Values for enum_ctrl. The field starts at 0, so a request that never sets it asks for
     * GET_BASE_AND_MEMBER_INFO.
     */
    public static final int GET_BASE_AND_MEMBER_INFO = 0;
    public static final int GET_ONLY_BASE_INFO = 1;
    public static final int GET_ONLY_MEMBER_INFO = 2;
    public static final int RPT_U64_ADDR_BOOK_LIST_FIELD_NUMBER = 1;
    public final PBEnumField enum_ctrl = MicroField.initEnum(0);
    /**
     * Repeated 64-bit values, with elements typed by PBUInt64Field's default instance.
     */
    public final PBRepeatField rpt_u64_addr_book_list = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);
  }
  
  /**
   * Holds one AddrBookInfo element per returned address book, in a repeated field at tag 10.
   */
  public static final class GetAddrBookInfoRsp
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new java.lang.String[] { "rpt_msg_addr_book_info" }, new java.lang.Object[] { null }, GetAddrBookInfoRsp.class);
    public static final int RPT_MSG_ADDR_BOOK_INFO_FIELD_NUMBER = 1;
    public final PBRepeatMessageField rpt_msg_addr_book_info = MicroField.initRepeatMessage(oidb_0x931.AddrBookInfo.class);
  }
  
  /**
   * Lookup key for listing address books: an identifier (varint, field 1) and a phone number as
   * bytes (field 2).
   */
  public static final class GetAddrBookListReq
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new java.lang.String[] { "u64_qcall_uin", "bytes_phone_num" }, new java.lang.Object[] { Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY }, GetAddrBookListReq.class);
    public static final int BYTES_PHONE_NUM_FIELD_NUMBER = 2;
    public static final int U64_QCALL_UIN_FIELD_NUMBER = 1;
    public final PBBytesField bytes_phone_num = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBUInt64Field u64_qcall_uin = MicroField.initUInt64(0L);
  }
  
  /**
   * Echoes the two lookup keys of the request in fields 1 and 2 and adds the matching AddrBookInfo
   * records as field 3 (tag 26).
   */
  public static final class GetAddrBookListRsp
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new java.lang.String[] { "u64_qcall_uin", "bytes_phone_num", "rpt_msg_addr_book_info" }, new java.lang.Object[] { Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, null }, GetAddrBookListRsp.class);
    public static final int BYTES_PHONE_NUM_FIELD_NUMBER = 2;
    public static final int RPT_MSG_ADDR_BOOK_INFO_FIELD_NUMBER = 3;
    public static final int U64_QCALL_UIN_FIELD_NUMBER = 1;
    public final PBBytesField bytes_phone_num = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBRepeatMessageField rpt_msg_addr_book_info = MicroField.initRepeatMessage(oidb_0x931.AddrBookInfo.class);
    public final PBUInt64Field u64_qcall_uin = MicroField.initUInt64(0L);
  }
  
  /**
   * Asks for the status of one address book, with an approver identifier as field 2.
   */
  public static final class GetAddrBookStatusReq
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new java.lang.String[] { "u64_addr_book_uin", "u64_approver" }, new java.lang.Object[] { Long.valueOf(0L), Long.valueOf(0L) }, GetAddrBookStatusReq.class);
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    public static final int U64_APPROVER_FIELD_NUMBER = 2;
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
    public final PBUInt64Field u64_approver = MicroField.initUInt64(0L);
  }
  
  public static final class GetAddrBookStatusRsp
    extends MessageMicro
  {
    /**
     * The enum_status field is a varint at tag 16. It starts at 0, which equals STATUS_MEMBER.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new java.lang.String[] { "u64_addr_book_uin", "enum_status" }, new java.lang.Object[] { Long.valueOf(0L), Integer.valueOf(0) }, GetAddrBookStatusRsp.class);
    public static final int ENUM_STATUS_FIELD_NUMBER = 2;
    /**
     * Status values as declared, sorted by name rather than by value: MEMBER 0, FULL 1, SUBMIT 2,
     * OK 3.
     */
    public static final int STATUS_FULL = 1;
    public static final int STATUS_MEMBER = 0;
    public static final int STATUS_OK = 3;
    public static final int STATUS_SUBMIT = 2;
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    public final PBEnumField enum_status = MicroField.initEnum(0);
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
  }
  
  public static final class GetApplicantListReq
    extends MessageMicro
  {
    /**
     * Message with no fields: every array is empty, so the request carries no data of its own.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new java.lang.String[0], new java.lang.Object[0], GetApplicantListReq.class);
  }
  
  /**
   * Lists join applications through the repeated JoinApplicationInfo field at tag 10.
   */
  public static final class GetApplicantListRsp
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new java.lang.String[] { "rpt_msg_join_app_info" }, new java.lang.Object[] { null }, GetApplicantListRsp.class);
    public static final int RPT_MSG_JOIN_APP_INFO_FIELD_NUMBER = 1;
    public final PBRepeatMessageField rpt_msg_join_app_info = MicroField.initRepeatMessage(oidb_0x931.JoinApplicationInfo.class);
  }
  
  /**
   * Takes only an address-book identifier, as field 1.
   */
  public static final class GetApproverListReq
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new java.lang.String[] { "u64_addr_book_uin" }, new java.lang.Object[] { Long.valueOf(0L) }, GetApproverListReq.class);
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
  }
  
  public static final class GetApproverListRsp
    extends MessageMicro
  {
    /**
     * Field 1 is the address-book identifier (tag 8) and field 2 is the repeated
     * JoinApplicationInfo list (tag 18). GetApplicantListRsp uses the same list at field 1.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new java.lang.String[] { "u64_addr_book_uin", "rpt_msg_join_app_info" }, new java.lang.Object[] { Long.valueOf(0L), null }, GetApproverListRsp.class);
    public static final int RPT_MSG_JOIN_APP_INFO_FIELD_NUMBER = 2;
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    public final PBRepeatMessageField rpt_msg_join_app_info = MicroField.initRepeatMessage(oidb_0x931.JoinApplicationInfo.class);
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
  }
  
  /**
   * Discussion counterpart of GetAddrBookInfoReq, with the same layout: a repeated 64-bit list at
   * field 1 and a control enum at field 2.
   */
  public static final class GetDiscussInfoReq
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new java.lang.String[] { "rpt_u64_discuss_list", "enum_ctrl" }, new java.lang.Object[] { Long.valueOf(0L), Integer.valueOf(0) }, GetDiscussInfoReq.class);
    public static final int ENUM_CTRL_FIELD_NUMBER = 2;
    /**
     * Same control values as GetAddrBookInfoReq. The default 0 again asks for base and member info
     * together.
     */
    public static final int GET_BASE_AND_MEMBER_INFO = 0;
    public static final int GET_ONLY_BASE_INFO = 1;
    public static final int GET_ONLY_MEMBER_INFO = 2;
    public static final int RPT_U64_DISCUSS_LIST_FIELD_NUMBER = 1;
    public final PBEnumField enum_ctrl = MicroField.initEnum(0);
    public final PBRepeatField rpt_u64_discuss_list = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);
  }
  
  /**
   * Holds one DiscussInfo element per requested discussion.
   */
  public static final class GetDiscussInfoRsp
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new java.lang.String[] { "rpt_msg_discuss_info" }, new java.lang.Object[] { null }, GetDiscussInfoRsp.class);
    public static final int RPT_MSG_DISCUSS_INFO_FIELD_NUMBER = 1;
    public final PBRepeatMessageField rpt_msg_discuss_info = MicroField.initRepeatMessage(oidb_0x931.DiscussInfo.class);
  }
  
  public static final class GetFriendNumReq
    extends MessageMicro
  {
    /**
     * Fieldless request. Any data needed comes from outside the message body.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new java.lang.String[0], new java.lang.Object[0], GetFriendNumReq.class);
  }
  
  public static final class GetFriendNumRsp
    extends MessageMicro
  {
    /**
     * Two varint counters, friend count at field 1 and address-book count at field 2, both
     * defaulting to 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new java.lang.String[] { "u32_friend_num", "u32_addr_book_num" }, new java.lang.Object[] { Integer.valueOf(0), Integer.valueOf(0) }, GetFriendNumRsp.class);
    public static final int U32_ADDR_BOOK_NUM_FIELD_NUMBER = 2;
    public static final int U32_FRIEND_NUM_FIELD_NUMBER = 1;
    public final PBUInt32Field u32_addr_book_num = MicroField.initUInt32(0);
    public final PBUInt32Field u32_friend_num = MicroField.initUInt32(0);
  }
  
  /**
   * Asks about the caller's relation to a single address book.
   */
  public static final class GetMemberShipReq
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new java.lang.String[] { "u64_addr_book_uin" }, new java.lang.Object[] { Long.valueOf(0L) }, GetMemberShipReq.class);
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
  }
  
  public static final class GetMemberShipRsp
    extends MessageMicro
  {
    /**
     * Two independent flags, member and creator, as varints at fields 1 and 2. Both default to
     * false.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new java.lang.String[] { "bool_member", "bool_creator" }, new java.lang.Object[] { Boolean.valueOf(false), Boolean.valueOf(false) }, GetMemberShipRsp.class);
    public static final int BOOL_CREATOR_FIELD_NUMBER = 2;
    public static final int BOOL_MEMBER_FIELD_NUMBER = 1;
    public final PBBoolField bool_creator = MicroField.initBool(false);
    public final PBBoolField bool_member = MicroField.initBool(false);
  }
  
  /**
   * Asks for the consumption breakdown of one address book.
   */
  public static final class GetPhoneBalanceDetailReq
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new java.lang.String[] { "u64_addr_book_uin" }, new java.lang.Object[] { Long.valueOf(0L) }, GetPhoneBalanceDetailReq.class);
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
  }
  
  public static final class GetPhoneBalanceDetailRsp
    extends MessageMicro
  {
    /**
     * Field 3 (tag 26) repeats MemberPhoneConsume records. Field 2 is the book-level balance as a
     * varint.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new java.lang.String[] { "u64_addr_book_uin", "u32_phone_balance", "rpt_msg_member_consume" }, new java.lang.Object[] { Long.valueOf(0L), Integer.valueOf(0), null }, GetPhoneBalanceDetailRsp.class);
    public static final int RPT_MSG_MEMBER_CONSUME_FIELD_NUMBER = 3;
    public static final int U32_PHONE_BALANCE_FIELD_NUMBER = 2;
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    public final PBRepeatMessageField rpt_msg_member_consume = MicroField.initRepeatMessage(oidb_0x931.MemberPhoneConsume.class);
    public final PBUInt32Field u32_phone_balance = MicroField.initUInt32(0);
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
  }
  
  public static final class GetPhoneBalanceListReq
    extends MessageMicro
  {
    /**
     * Fieldless request, paired with GetPhoneBalanceListRsp.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new java.lang.String[0], new java.lang.Object[0], GetPhoneBalanceListReq.class);
  }
  
  public static final class GetPhoneBalanceListRsp
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new java.lang.String[] { "rpt_msg_addr_book_info" }, new java.lang.Object[] { null }, GetPhoneBalanceListRsp.class);
    public static final int RPT_MSG_ADDR_BOOK_INFO_FIELD_NUMBER = 1;
    /**
     * Reuses AddrBookInfo, so balance figures come through each element's base info fields.
     */
    public final PBRepeatMessageField rpt_msg_addr_book_info = MicroField.initRepeatMessage(AddrBookInfo.class);
  }
  
  /**
   * Per-member record of an address book, used in AddrBookInfo's member list. All text fields are
   * raw bytes, and the record includes inviter details and a consumption total.
   */
  public static final class MemberInfo
    extends MessageMicro
  {
    /**
     * Twelve fields in order. Tags 18 to 50 are bytes fields 2 to 6 (n*8+2), 56 and 64 are varints
     * 7 and 8, 74 is bytes field 9, 80 is the bool field 10, 90 is bytes field 11, and 96 is the
     * varint field 12.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42, 50, 56, 64, 74, 80, 90, 96 }, new java.lang.String[] { "u64_qcall_uin", "bytes_phone_num", "bytes_nickname", "bytes_name_card", "bytes_phone_name", "bytes_phone_attribution", "u32_join_time", "u64_inviter", "bytes_inviter_nickname", "bool_authority", "bytes_inviter_namecard", "u32_total_consume" }, new java.lang.Object[] { Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0), Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Boolean.valueOf(false), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0) }, MemberInfo.class);
    public static final int BOOL_AUTHORITY_FIELD_NUMBER = 10;
    public static final int BYTES_INVITER_NAMECARD_FIELD_NUMBER = 11;
    public static final int BYTES_INVITER_NICKNAME_FIELD_NUMBER = 9;
    public static final int BYTES_NAME_CARD_FIELD_NUMBER = 4;
    public static final int BYTES_NICKNAME_FIELD_NUMBER = 3;
    public static final int BYTES_PHONE_ATTRIBUTION_FIELD_NUMBER = 6;
    public static final int BYTES_PHONE_NAME_FIELD_NUMBER = 5;
    public static final int BYTES_PHONE_NUM_FIELD_NUMBER = 2;
    public static final int U32_JOIN_TIME_FIELD_NUMBER = 7;
    public static final int U32_TOTAL_CONSUME_FIELD_NUMBER = 12;
    public static final int U64_INVITER_FIELD_NUMBER = 8;
    public static final int U64_QCALL_UIN_FIELD_NUMBER = 1;
    public final PBBoolField bool_authority = MicroField.initBool(false);
    public final PBBytesField bytes_inviter_namecard = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBBytesField bytes_inviter_nickname = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBBytesField bytes_name_card = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBBytesField bytes_nickname = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBBytesField bytes_phone_attribution = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBBytesField bytes_phone_name = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBBytesField bytes_phone_num = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBUInt32Field u32_join_time = MicroField.initUInt32(0);
    public final PBUInt32Field u32_total_consume = MicroField.initUInt32(0);
    public final PBUInt64Field u64_inviter = MicroField.initUInt64(0L);
    public final PBUInt64Field u64_qcall_uin = MicroField.initUInt64(0L);
  }
  
  /**
   * Compact per-member consumption entry: an identifier at field 1 and a total at field 2.
   * GetPhoneBalanceDetailRsp lists these.
   */
  public static final class MemberPhoneConsume
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new java.lang.String[] { "u64_qcall_uin", "u32_total_consume" }, new java.lang.Object[] { Long.valueOf(0L), Integer.valueOf(0) }, MemberPhoneConsume.class);
    public static final int U32_TOTAL_CONSUME_FIELD_NUMBER = 2;
    public static final int U64_QCALL_UIN_FIELD_NUMBER = 1;
    public final PBUInt32Field u32_total_consume = MicroField.initUInt32(0);
    public final PBUInt64Field u64_qcall_uin = MicroField.initUInt64(0L);
  }
  
  /**
   * One join application. It names the address book, applicant and approver, carries a time,
   * nicknames and book name as bytes, a member count and the book's portraits.
   */
  public static final class JoinApplicationInfo
    extends MessageMicro
  {
    /**
     * Fields 1 to 4 are varints (8 to 32) and 5 to 7 are bytes (42, 50, 58). Field 8 is a varint
     * (64), and 74 is field 9, the nested portraits message (9*8+2), whose default is null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 42, 50, 58, 64, 74 }, new java.lang.String[] { "u64_addr_book_uin", "u64_applicant", "u64_approver", "u32_time", "bytes_applicant_nickname", "bytes_approver_nickname", "bytes_addr_book_name", "u32_member_num", "msg_addr_book_portraits" }, new java.lang.Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0), null }, JoinApplicationInfo.class);
    public static final int BYTES_ADDR_BOOK_NAME_FIELD_NUMBER = 7;
    public static final int BYTES_APPLICANT_NICKNAME_FIELD_NUMBER = 5;
    public static final int BYTES_APPROVER_NICKNAME_FIELD_NUMBER = 6;
    public static final int MSG_ADDR_BOOK_PORTRAITS_FIELD_NUMBER = 9;
    public static final int U32_MEMBER_NUM_FIELD_NUMBER = 8;
    public static final int U32_TIME_FIELD_NUMBER = 4;
    public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
    public static final int U64_APPLICANT_FIELD_NUMBER = 2;
    public static final int U64_APPROVER_FIELD_NUMBER = 3;
    public final PBBytesField bytes_addr_book_name = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBBytesField bytes_applicant_nickname = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBBytesField bytes_approver_nickname = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    /**
     * Created eagerly like the other nested messages, so it is available before any portraits data
     * is set.
     */
    public oidb_0x931.AddrBookPortraits msg_addr_book_portraits = new oidb_0x931.AddrBookPortraits();
    public final PBUInt32Field u32_member_num = MicroField.initUInt32(0);
    public final PBUInt32Field u32_time = MicroField.initUInt32(0);
    public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
    public final PBUInt64Field u64_applicant = MicroField.initUInt64(0L);
    public final PBUInt64Field u64_approver = MicroField.initUInt64(0L);
  }
  
  /**
   * Outer request envelope. It carries a sub-command number plus one pre-built nested request per
   * operation, each at a fixed field number.
   */
  public static final class ReqBody
    extends MessageMicro
  {
    /**
     * No field is numbered 7: the tags go from 50 (field 6) to 66 (field 8). All the sub-requests
     * are length-delimited messages with null defaults, and u32_subcmd is the only varint.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42, 50, 66, 74, 82, 90, 98, 106 }, new java.lang.String[] { "u32_subcmd", "msg_get_addr_book_list", "msg_get_addr_book_info", "msg_get_friend_num", "msg_get_addr_book_status", "msg_get_applicant_list", "msg_get_approver_list", "msg_get_addr_book_info_by_web", "msg_get_discuss_info", "msg_get_membership", "msg_get_phone_balance_list", "msg_get_phone_balance_detail" }, new java.lang.Object[] { Integer.valueOf(0), null, null, null, null, null, null, null, null, null, null, null }, ReqBody.class);
    public static final int MSG_GET_ADDR_BOOK_INFO_BY_WEB_FIELD_NUMBER = 9;
    public static final int MSG_GET_ADDR_BOOK_INFO_FIELD_NUMBER = 3;
    public static final int MSG_GET_ADDR_BOOK_LIST_FIELD_NUMBER = 2;
    public static final int MSG_GET_ADDR_BOOK_STATUS_FIELD_NUMBER = 5;
    public static final int MSG_GET_APPLICANT_LIST_FIELD_NUMBER = 6;
    public static final int MSG_GET_APPROVER_LIST_FIELD_NUMBER = 8;
    public static final int MSG_GET_DISCUSS_INFO_FIELD_NUMBER = 10;
    public static final int MSG_GET_FRIEND_NUM_FIELD_NUMBER = 4;
    public static final int MSG_GET_MEMBERSHIP_FIELD_NUMBER = 11;
    public static final int MSG_GET_PHONE_BALANCE_DETAIL_FIELD_NUMBER = 13;
    public static final int MSG_GET_PHONE_BALANCE_LIST_FIELD_NUMBER = 12;
    /**
     * Field 1 holds the sub-command number. The nested requests start at field 2.
     */
    public static final int U32_SUBCMD_FIELD_NUMBER = 1;
    public oidb_0x931.GetAddrBookInfoReq msg_get_addr_book_info = new oidb_0x931.GetAddrBookInfoReq();
    public oidb_0x931.GetAddrBookInfoByWebReq msg_get_addr_book_info_by_web = new oidb_0x931.GetAddrBookInfoByWebReq();
    public GetAddrBookListReq msg_get_addr_book_list = new GetAddrBookListReq();
    public GetAddrBookStatusReq msg_get_addr_book_status = new GetAddrBookStatusReq();
    public oidb_0x931.GetApplicantListReq msg_get_applicant_list = new oidb_0x931.GetApplicantListReq();
    public oidb_0x931.GetApproverListReq msg_get_approver_list = new oidb_0x931.GetApproverListReq();
    public oidb_0x931.GetDiscussInfoReq msg_get_discuss_info = new oidb_0x931.GetDiscussInfoReq();
    public oidb_0x931.GetFriendNumReq msg_get_friend_num = new oidb_0x931.GetFriendNumReq();
    public oidb_0x931.GetMemberShipReq msg_get_membership = new oidb_0x931.GetMemberShipReq();
    public oidb_0x931.GetPhoneBalanceDetailReq msg_get_phone_balance_detail = new oidb_0x931.GetPhoneBalanceDetailReq();
    public oidb_0x931.GetPhoneBalanceListReq msg_get_phone_balance_list = new oidb_0x931.GetPhoneBalanceListReq();
    /**
     * Starts at 0, matching Integer.valueOf(0) in the map.
     */
    public final PBUInt32Field u32_subcmd = MicroField.initUInt32(0);
  }
  
  /**
   * Outer response envelope. Field 1 carries a CmdErrorCode, and fields 2 to 13 use the same
   * numbers as the matching ReqBody sub-requests; field 7 is likewise unused.
   */
  public static final class RspBody
    extends MessageMicro
  {
    /**
     * Every entry here is a nested message, so every tag ends in wire type 2: for example 10 =
     * 1*8+2 and 106 = 13*8+2. Every default is null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34, 42, 50, 66, 74, 82, 90, 98, 106 }, new java.lang.String[] { "msg_err_info", "msg_addr_book_list", "msg_addr_book_info", "msg_friend_num", "msg_get_addr_book_status", "msg_get_applicant_list", "msg_get_approver_list", "msg_get_addr_book_info_by_web", "msg_discuss_info", "msg_get_membership", "msg_get_phone_balance_list", "msg_get_phone_balance_detail" }, new java.lang.Object[] { null, null, null, null, null, null, null, null, null, null, null, null }, RspBody.class);
    public static final int MSG_ADDR_BOOK_INFO_FIELD_NUMBER = 3;
    public static final int MSG_ADDR_BOOK_LIST_FIELD_NUMBER = 2;
    public static final int MSG_DISCUSS_INFO_FIELD_NUMBER = 10;
    public static final int MSG_ERR_INFO_FIELD_NUMBER = 1;
    public static final int MSG_FRIEND_NUM_FIELD_NUMBER = 4;
    public static final int MSG_GET_ADDR_BOOK_INFO_BY_WEB_FIELD_NUMBER = 9;
    public static final int MSG_GET_ADDR_BOOK_STATUS_FIELD_NUMBER = 5;
    public static final int MSG_GET_APPLICANT_LIST_FIELD_NUMBER = 6;
    public static final int MSG_GET_APPROVER_LIST_FIELD_NUMBER = 8;
    public static final int MSG_GET_MEMBERSHIP_FIELD_NUMBER = 11;
    public static final int MSG_GET_PHONE_BALANCE_DETAIL_FIELD_NUMBER = 13;
    public static final int MSG_GET_PHONE_BALANCE_LIST_FIELD_NUMBER = 12;
    public oidb_0x931.GetAddrBookInfoRsp msg_addr_book_info = new oidb_0x931.GetAddrBookInfoRsp();
    public GetAddrBookListRsp msg_addr_book_list = new GetAddrBookListRsp();
    /**
     * Error details sit at field 1, which ReqBody uses for u32_subcmd. Only the field numbers from
     * 2 upward line up between the two bodies.
     */
    public oidb_0x931.CmdErrorCode msg_err_info = new oidb_0x931.CmdErrorCode();
    public oidb_0x931.GetAddrBookInfoByWebRsp msg_get_addr_book_info_by_web = new oidb_0x931.GetAddrBookInfoByWebRsp();
    public GetAddrBookStatusRsp msg_get_addr_book_status = new GetAddrBookStatusRsp();
    public oidb_0x931.GetApplicantListRsp msg_get_applicant_list = new oidb_0x931.GetApplicantListRsp();
    public oidb_0x931.GetApproverListRsp msg_get_approver_list = new oidb_0x931.GetApproverListRsp();
    public oidb_0x931.GetDiscussInfoRsp msg_discuss_info = new oidb_0x931.GetDiscussInfoRsp();
    public oidb_0x931.GetFriendNumRsp msg_friend_num = new oidb_0x931.GetFriendNumRsp();
    public oidb_0x931.GetMemberShipRsp msg_get_membership = new oidb_0x931.GetMemberShipRsp();
    public oidb_0x931.GetPhoneBalanceDetailRsp msg_get_phone_balance_detail = new oidb_0x931.GetPhoneBalanceDetailRsp();
    /**
     * Field 12, tag 98. Like every nested response, it is instantiated eagerly so callers can read
     * it without a null check unless it has been reassigned.
     */
    public GetPhoneBalanceListRsp msg_get_phone_balance_list = new GetPhoneBalanceListRsp();
  }
}
