/*
 * Declares the protobuf message types for one system-message subtype, built on the mobileqq
 * micro-protobuf runtime. SysMsg is the top-level message: three scalar header fields plus
 * fourteen optional nested payloads, each covering a discussion or address-book event. Almost
 * every payload refers to people through the shared UinInfo message, either as one nested field or
 * as a repeated list. Each class pairs public field objects with a static FieldMap built from
 * parallel arrays of wire tags, field names and defaults. The runtime presumably uses that map to
 * match each wire tag to its named field.
 */
package tencent.im.im_service.msg_subtype_0x2;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Holder class only; every message type is a public static nested class, so callers reach them
 * through this name without an instance.
 */
public final class imsvc_msg_subtype_0x2 {
    /**
     * The private constructor means the holder itself is never instantiated.
     */
    private imsvc_msg_subtype_0x2() {
    }

    /**
     * A SysMsg carries a sub-command, a 64-bit conference id and a time, with each event payload
     * in its own field numbered 4 to 17. Nothing in this class links a subcmd value to the payload
     * that is filled.
     */
    public static final class SysMsg extends MessageMicro {
        /**
         * Each *_FIELD_NUMBER constant is the protobuf field number, which equals the matching
         * FieldMap tag shifted right by three; for example, 6 pairs with tag 50 because 50 >> 3 =
         * 6.
         */
        public static final int MSG_ADDR_BOOK_ADD_MEMBER_NOTIFY_FIELD_NUMBER = 6;
        public static final int MSG_ADDR_BOOK_CHANGE_MSG_TIME_FIELD_NUMBER = 10;
        public static final int MSG_ADDR_BOOK_INVITE_FIELD_NUMBER = 12;
        public static final int MSG_ADDR_BOOK_JOIN_APP_FIELD_NUMBER = 7;
        public static final int MSG_ADDR_BOOK_JOIN_APP_SUCCESS_FIELD_NUMBER = 13;
        public static final int MSG_ADDR_BOOK_MODIFY_NAME_FIELD_NUMBER = 14;
        public static final int MSG_ADDR_BOOK_QUIT_FIELD_NUMBER = 15;
        public static final int MSG_ADDR_BOOK_REMOVE_FIELD_NUMBER = 16;
        public static final int MSG_DISCUSS_CHANGE_MSG_TIME_FIELD_NUMBER = 11;
        public static final int MSG_DISCUSS_INVITE_FIELD_NUMBER = 8;
        public static final int MSG_DISCUSS_MODIFY_NAME_FIELD_NUMBER = 9;
        public static final int MSG_DISCUSS_QUIT_FIELD_NUMBER = 17;
        public static final int MSG_JOIN_QUIT_LIST_FIELD_NUMBER = 4;
        public static final int MSG_MODIFY_TITLE_FIELD_NUMBER = 5;
        public static final int UINT32_SUBCMD_FIELD_NUMBER = 1;
        public static final int UINT32_TIME_FIELD_NUMBER = 3;
        public static final int UINT64_CONF_UIN_FIELD_NUMBER = 2;
        /**
         * Scalar fields start at zero, matching the 0 and 0L entries in the FieldMap default
         * array.
         */
        public final PBUInt32Field uint32_subcmd = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_conf_uin = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_time = MicroField.initUInt32(0);
        /**
         * Nested payload fields are non-final and start as fresh empty instances, so a new SysMsg
         * never holds a null payload reference. Their FieldMap default is null instead of a value.
         */
        public JoinQuitList msg_join_quit_list = new JoinQuitList();
        public ModifyTitle msg_modify_title = new ModifyTitle();
        public AddrBookAddMemberNotify msg_addr_book_add_member_notify = new AddrBookAddMemberNotify();
        public AddrBookJoinApplication msg_addr_book_join_app = new AddrBookJoinApplication();
        public DiscussInvite msg_discuss_invite = new DiscussInvite();
        public DiscussModifyName msg_discuss_modify_name = new DiscussModifyName();
        public AddrBookChangeMsgTime msg_addr_book_change_msg_time = new AddrBookChangeMsgTime();
        public DiscussChangeMsgTime msg_discuss_change_msg_time = new DiscussChangeMsgTime();
        public AddrBookInvite msg_addr_book_invite = new AddrBookInvite();
        public AddrBookJoinAppSuccess msg_addr_book_join_app_success = new AddrBookJoinAppSuccess();
        public AddrBookModifyName msg_addr_book_modify_name = new AddrBookModifyName();
        public AddrBookQuit msg_addr_book_quit = new AddrBookQuit();
        public AddrBookRemove msg_addr_book_remove = new AddrBookRemove();
        public DiscussQuit msg_discuss_quit = new DiscussQuit();
        /**
         * The tag, name and default arrays are parallel and must stay the same length and order.
         * Each tag is (field number << 3) | wire type: 8 = (1 << 3) | 0 for the varint subcmd, 34
         * = (4 << 3) | 2 for the length-delimited msg_join_quit_list, and 138 = (17 << 3) | 2 for
         * msg_discuss_quit.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 42, 50, 58, 66, 74, 82, 90, 98, 106, 114, 122, 130, 138}, new String[]{"uint32_subcmd", "uint64_conf_uin", "uint32_time", "msg_join_quit_list", "msg_modify_title", "msg_addr_book_add_member_notify", "msg_addr_book_join_app", "msg_discuss_invite", "msg_discuss_modify_name", "msg_addr_book_change_msg_time", "msg_discuss_change_msg_time", "msg_addr_book_invite", "msg_addr_book_join_app_success", "msg_addr_book_modify_name", "msg_addr_book_quit", "msg_addr_book_remove", "msg_discuss_quit"}, new Object[]{0, 0L, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null}, SysMsg.class);
    }

    /**
     * Discussion-quit event: only the departing member as one UinInfo.
     */
    public static final class DiscussQuit extends MessageMicro {
        public static final int MSG_QUIT_MEMBER_FIELD_NUMBER = 1;
        /**
         * Tag 10 is (1 << 3) | 2, meaning field 1, length-delimited. The static map is built at
         * class load, so its position above the instance field does not matter.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_quit_member"}, new Object[]{null}, DiscussQuit.class);
        public UinInfo msg_quit_member = new UinInfo();
    }

    /**
     * Address-book removal: who removed (field 1) and everyone removed (field 2).
     */
    public static final class AddrBookRemove extends MessageMicro {
        public static final int MSG_REMOVER_FIELD_NUMBER = 1;
        public static final int RPT_MSG_REMOVED_MEMBERS_FIELD_NUMBER = 2;
        /**
         * The repeated field holds any number of UinInfo entries, including none. Its FieldMap
         * default is null like the single-message fields.
         */
        public final PBRepeatMessageField rpt_msg_removed_members = MicroField.initRepeatMessage(UinInfo.class);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"msg_remover", "rpt_msg_removed_members"}, new Object[]{null, null}, AddrBookRemove.class);
        public UinInfo msg_remover = new UinInfo();
    }

    /**
     * Same shape as DiscussQuit, for leaving an address book.
     */
    public static final class AddrBookQuit extends MessageMicro {
        public static final int MSG_QUIT_MEMBER_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_quit_member"}, new Object[]{null}, AddrBookQuit.class);
        public UinInfo msg_quit_member = new UinInfo();
    }

    /**
     * Address-book rename: the member who renamed it and the new name.
     */
    public static final class AddrBookModifyName extends MessageMicro {
        public static final int BYTES_ADDR_BOOK_NAME_FIELD_NUMBER = 2;
        public static final int MSG_UIN_FIELD_NUMBER = 1;
        /**
         * The name is raw bytes rather than a PBStringField, so any text decoding is left to the
         * reader. It defaults to the empty byte string, matching its FieldMap default.
         */
        public final PBBytesField bytes_addr_book_name = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"msg_uin", "bytes_addr_book_name"}, new Object[]{null, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY}, AddrBookModifyName.class);
        public UinInfo msg_uin = new UinInfo();
    }

    /**
     * Successful join of an address book: the applicant plus the book name as bytes, on the same
     * tags as AddrBookModifyName.
     */
    public static final class AddrBookJoinAppSuccess extends MessageMicro {
        public static final int BYTES_ADDR_BOOK_NAME_FIELD_NUMBER = 2;
        public static final int MSG_APPLICANT_FIELD_NUMBER = 1;
        public final PBBytesField bytes_addr_book_name = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"msg_applicant", "bytes_addr_book_name"}, new Object[]{null, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY}, AddrBookJoinAppSuccess.class);
        public UinInfo msg_applicant = new UinInfo();
    }

    /**
     * Address-book invitation: one inviter, a repeated list of invitees and the book name.
     */
    public static final class AddrBookInvite extends MessageMicro {
        public static final int BYTES_ADDR_BOOK_NAME_FIELD_NUMBER = 3;
        public static final int MSG_INVITER_FIELD_NUMBER = 1;
        public static final int RPT_MSG_INVITEES_FIELD_NUMBER = 2;
        public final PBBytesField bytes_addr_book_name = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBRepeatMessageField rpt_msg_invitees = MicroField.initRepeatMessage(UinInfo.class);
        /**
         * Tag 26 = (3 << 3) | 2, so the name is field 3. Both the inviter and the invitee list are
         * length-delimited on tags 10 and 18.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26}, new String[]{"msg_inviter", "rpt_msg_invitees", "bytes_addr_book_name"}, new Object[]{null, null, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY}, AddrBookInvite.class);
        public UinInfo msg_inviter = new UinInfo();
    }

    /**
     * Message-validity-time change in a discussion: who changed it and the new 32-bit value.
     */
    public static final class DiscussChangeMsgTime extends MessageMicro {
        public static final int MSG_UIN_FIELD_NUMBER = 1;
        public static final int U32_MSG_VALID_TIME_FIELD_NUMBER = 2;
        public final PBUInt32Field u32_msg_valid_time = MicroField.initUInt32(0);
        /**
         * Tag 16 = (2 << 3) | 0, a varint, so the time travels as an unsigned 32-bit number that
         * defaults to 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"msg_uin", "u32_msg_valid_time"}, new Object[]{null, 0}, DiscussChangeMsgTime.class);
        public UinInfo msg_uin = new UinInfo();
    }

    /**
     * Same field layout and tags as DiscussChangeMsgTime, for an address book.
     */
    public static final class AddrBookChangeMsgTime extends MessageMicro {
        public static final int MSG_UIN_FIELD_NUMBER = 1;
        public static final int U32_MSG_VALID_TIME_FIELD_NUMBER = 2;
        public final PBUInt32Field u32_msg_valid_time = MicroField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"msg_uin", "u32_msg_valid_time"}, new Object[]{null, 0}, AddrBookChangeMsgTime.class);
        public UinInfo msg_uin = new UinInfo();
    }

    /**
     * Discussion rename: who renamed it and the new name as bytes.
     */
    public static final class DiscussModifyName extends MessageMicro {
        public static final int BYTES_DISCUSS_NAME_FIELD_NUMBER = 2;
        public static final int MSG_UIN_FIELD_NUMBER = 1;
        public final PBBytesField bytes_discuss_name = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"msg_uin", "bytes_discuss_name"}, new Object[]{null, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY}, DiscussModifyName.class);
        public UinInfo msg_uin = new UinInfo();
    }

    /**
     * Discussion invitation, laid out like AddrBookInvite: inviter on field 1, invitees on field
     * 2, name on field 3.
     */
    public static final class DiscussInvite extends MessageMicro {
        public static final int BYTES_DISCUSS_NAME_FIELD_NUMBER = 3;
        public static final int MSG_INVITER_FIELD_NUMBER = 1;
        public static final int RPT_MSG_INVITEES_FIELD_NUMBER = 2;
        public final PBBytesField bytes_discuss_name = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBRepeatMessageField rpt_msg_invitees = MicroField.initRepeatMessage(UinInfo.class);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26}, new String[]{"msg_inviter", "rpt_msg_invitees", "bytes_discuss_name"}, new Object[]{null, null, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY}, DiscussInvite.class);
        public UinInfo msg_inviter = new UinInfo();
    }

    /**
     * Join-application event for an address book. Applicant and approver are plain 64-bit numbers
     * here rather than UinInfo messages, and their nicknames are separate bytes fields.
     */
    public static final class AddrBookJoinApplication extends MessageMicro {
        /**
         * These four constants are the values the enum_event field can take. No FieldMap entry
         * refers to them; the runtime only sees the enum field itself.
         */
        public static final int APP_EVENT_AGREE = 1;
        public static final int APP_EVENT_FULL = 3;
        public static final int APP_EVENT_REJECT = 2;
        public static final int APP_EVENT_SUBMIT = 0;
        public static final int BYTES_ADDR_BOOK_NAME_FIELD_NUMBER = 6;
        public static final int BYTES_APPLICANT_NICKNAME_FIELD_NUMBER = 4;
        public static final int BYTES_APPROVER_NICKNAME_FIELD_NUMBER = 5;
        public static final int ENUM_EVENT_FIELD_NUMBER = 3;
        public static final int U64_APPLICANT_FIELD_NUMBER = 1;
        public static final int U64_APPROVER_FIELD_NUMBER = 2;
        public final PBUInt64Field u64_applicant = MicroField.initUInt64(0L);
        public final PBUInt64Field u64_approver = MicroField.initUInt64(0L);
        /**
         * The enum field defaults to 0, the same value as APP_EVENT_SUBMIT, so an event with this
         * field unset reads as a submission.
         */
        public final PBEnumField enum_event = MicroField.initEnum(0);
        public final PBBytesField bytes_applicant_nickname = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBytesField bytes_approver_nickname = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBytesField bytes_addr_book_name = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        /**
         * Tags 8, 16 and 24 are varints for fields 1 to 3 (applicant, approver, event). Tags 34,
         * 42 and 50 are length-delimited bytes for fields 4 to 6.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 42, 50}, new String[]{"u64_applicant", "u64_approver", "enum_event", "bytes_applicant_nickname", "bytes_approver_nickname", "bytes_addr_book_name"}, new Object[]{0L, 0L, 0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY}, AddrBookJoinApplication.class);
    }

    /**
     * Notification that members were added to an address book: the acting member, the book name, a
     * member count and portrait data.
     */
    public static final class AddrBookAddMemberNotify extends MessageMicro {
        public static final int BYTES_CONF_NAME_FIELD_NUMBER = 2;
        public static final int MSG_ADDR_BOOK_PORTRAITS_FIELD_NUMBER = 4;
        public static final int MSG_CMD_UIN_FIELD_NUMBER = 1;
        public static final int UINT32_MEMBER_NUM_FIELD_NUMBER = 3;
        public final PBBytesField bytes_conf_name = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_member_num = MicroField.initUInt32(0);
        /**
         * Nested message field set to an empty instance; its FieldMap default below is null.
         */
        public AddrBookPortraits msg_addr_book_portraits = new AddrBookPortraits();
        /**
         * Tag 24 = (3 << 3) | 0, so the member count is a varint on field 3. Tags 10, 18 and 34
         * are the length-delimited fields 1, 2 and 4.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 34}, new String[]{"msg_cmd_uin", "bytes_conf_name", "uint32_member_num", "msg_addr_book_portraits"}, new Object[]{null, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0, null}, AddrBookAddMemberNotify.class);
        public UinInfo msg_cmd_uin = new UinInfo();
    }

    /**
     * Portrait data for an address book: two unsigned 32-bit values on fields 1 and 2 (tags 8 and
     * 16), both defaulting to 0.
     */
    public static final class AddrBookPortraits extends MessageMicro {
        public static final int UINT32_PORTRAITS_COLOR_FIELD_NUMBER = 2;
        public static final int UINT32_PORTRAITS_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field uint32_portraits_id = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_portraits_color = MicroField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint32_portraits_id", "uint32_portraits_color"}, new Object[]{0, 0}, AddrBookPortraits.class);
    }

    /**
     * Discussion title change: the acting member, an info time, an info sequence number and the
     * new name.
     */
    public static final class ModifyTitle extends MessageMicro {
        public static final int MSG_CMD_UIN_FIELD_NUMBER = 1;
        public static final int STR_CONF_NAME_FIELD_NUMBER = 4;
        public static final int UINT32_INFO_SEQ_FIELD_NUMBER = 3;
        public static final int UINT32_INFO_TIME_FIELD_NUMBER = 2;
        public final PBUInt32Field uint32_info_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_info_seq = MicroField.initUInt32(0);
        /**
         * Unlike the other name fields in this file, this one is a PBStringField defaulting to "".
         * Both kinds use length-delimited wire type 2, here tag 34 for field 4.
         */
        public final PBStringField str_conf_name = MicroField.initString("");
        /**
         * Field 1 (tag 10) is the nested acting-member message. Tags 16 and 24 are varints for the
         * time and sequence number.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34}, new String[]{"msg_cmd_uin", "uint32_info_time", "uint32_info_seq", "str_conf_name"}, new Object[]{null, 0, 0, ""}, ModifyTitle.class);
        public UinInfo msg_cmd_uin = new UinInfo();
    }

    /**
     * Join or quit list for a discussion: the acting member on field 1 and the affected members as
     * repeated UinInfo on field 2.
     */
    public static final class JoinQuitList extends MessageMicro {
        public static final int MSG_CMD_UIN_FIELD_NUMBER = 1;
        public static final int RPT_MSG_UIN_LIST_FIELD_NUMBER = 2;
        public final PBRepeatMessageField rpt_msg_uin_list = MicroField.initRepeatMessage(UinInfo.class);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"msg_cmd_uin", "rpt_msg_uin_list"}, new Object[]{null, null}, JoinQuitList.class);
        public UinInfo msg_cmd_uin = new UinInfo();
    }

    /**
     * Per-person record shared by every event above. The field numbers here are independent of
     * those in the enclosing messages.
     */
    public static final class UinInfo extends MessageMicro {
        public static final int BYTES_NAMECARD_FIELD_NUMBER = 9;
        public static final int BYTES_PHONE_NUM_FIELD_NUMBER = 10;
        public static final int STR_NICKNAME_FIELD_NUMBER = 8;
        public static final int STR_RELATED_STRING_FIELD_NUMBER = 5;
        public static final int UINT32_FLAG_FIELD_NUMBER = 7;
        public static final int UINT32_RELATION_FIELD_NUMBER = 3;
        public static final int UINT32_RESULT_FIELD_NUMBER = 6;
        public static final int UINT32_USER_TYPE_FIELD_NUMBER = 2;
        public static final int UINT64_RELATED_UIN_FIELD_NUMBER = 4;
        public static final int UINT64_UIN_FIELD_NUMBER = 1;
        /**
         * Two 64-bit ids (fields 1 and 4), four 32-bit values (fields 2, 3, 6 and 7), two strings
         * (fields 5 and 8) and two byte fields (fields 9 and 10), each defaulting to 0, "" or the
         * empty byte string.
         */
        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_user_type = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_relation = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_related_uin = MicroField.initUInt64(0L);
        public final PBStringField str_related_string = MicroField.initString("");
        public final PBUInt32Field uint32_result = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_flag = MicroField.initUInt32(0);
        public final PBStringField str_nickname = MicroField.initString("");
        public final PBBytesField bytes_namecard = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBytesField bytes_phone_num = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        /**
         * Tags follow field order 1 to 10. Varints give 8, 16, 24, 32, 48 and 56, while
         * length-delimited fields give 42 = (5 << 3) | 2, 66, 74 and 82. Defaults line up one to
         * one with the names.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 48, 56, 66, 74, 82}, new String[]{"uint64_uin", "uint32_user_type", "uint32_relation", "uint64_related_uin", "str_related_string", "uint32_result", "uint32_flag", "str_nickname", "bytes_namecard", "bytes_phone_num"}, new Object[]{0L, 0, 0, 0L, "", 0, 0, "", com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY}, UinInfo.class);
    }
}
