/*
 * Defines the protobuf message classes for one command, built on a micro protobuf runtime. A
 * ReqBody envelope carries a numeric sub-command plus one nested request per operation, and a
 * RspBody envelope carries an error record plus one nested response per operation. Each message
 * class declares its wire fields as MicroField instances and a static __fieldMap__ that lists,
 * position by position, each field's wire tag, its name string and its default value. The request
 * and the response for an operation sit at the same field number, 2 to 12, in their envelopes.
 * Member lists travel as repeated MemberInfoReq entries in requests and as repeated MemberInfoRsp
 * entries in responses.
 */
package tencent.im.oidb.cmd0x933;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Only nested static classes live here, and the private constructor keeps the outer class itself
 * from being instantiated.
 */
public final class cmd0x933 {
    private cmd0x933() {
    }

    /**
     * The field map is built from three empty arrays, so this response declares no fields and adds
     * no field bytes of its own when serialized.
     */
    public static final class DiscussQuitRsp
            extends MessageMicro<DiscussQuitRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], DiscussQuitRsp.class);
    }

    /**
     * Like DiscussQuitRsp, this response has an empty field map and so declares no fields.
     */
    public static final class CancelJoinAppRsp
            extends MessageMicro<CancelJoinAppRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], CancelJoinAppRsp.class);
    }

    public static final class ModifyPhoneReq
            extends MessageMicro<ModifyPhoneReq> {
        /**
         * The field-number constants match the tags in __fieldMap__: field 3 gives tag 26 and
         * field 2 gives tag 18.
         */
        public static final int BYTES_NEW_PHONE_NUM_FIELD_NUMBER = 3;
        public static final int BYTES_ORIGINAL_PHONE_NUM_FIELD_NUMBER = 2;
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        /**
         * Each tag is the field number times eight plus the protobuf wire type. Here 8 is field 1
         * as a varint (type 0), and 18 and 26 are fields 2 and 3 as length-delimited bytes (type
         * 2). The defaults 0L and the empty byte string line up with the initial values of the
         * three fields declared below.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"u64_addr_book_uin", "bytes_original_phone_num", "bytes_new_phone_num"}, new Object[]{Long.valueOf(0L), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, ModifyPhoneReq.class);
        public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
        public final PBBytesField bytes_original_phone_num = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_new_phone_num = MicroField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class DiscussInviteReq
            extends MessageMicro<DiscussInviteReq> {
        public static final int RPT_MSG_MEMBER_LIST_FIELD_NUMBER = 2;
        public static final int U64_DISCUSS_UIN_FIELD_NUMBER = 1;
        /**
         * The repeated member list gets a null default in the map, unlike the scalar uin. The Java
         * field is still never null after construction, because the constructor assigns it.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"u64_discuss_uin", "rpt_msg_member_list"}, new Object[]{Long.valueOf(0L), null}, DiscussInviteReq.class);
        public final PBUInt64Field u64_discuss_uin = MicroField.initUInt64(0L);
        /**
         * Holds zero or more MemberInfoReq entries under field 2, with each entry encoded as its
         * own length-delimited record with tag 18.
         */
        public final PBRepeatMessageField<MemberInfoReq> rpt_msg_member_list;

        public DiscussInviteReq() {
            // Assigning the repeated field in the constructor has the same effect as the inline
            // initializer used by DiscussInviteRsp, because the field is final and is set exactly
            // once per instance.
            this.rpt_msg_member_list = MicroField.initRepeatMessage(MemberInfoReq.class);
        }
    }

    public static final class DiscussInviteRsp
            extends MessageMicro<DiscussInviteRsp> {
        public static final int RPT_MSG_MEMBER_LIST_FIELD_NUMBER = 2;
        public static final int U64_DISCUSS_UIN_FIELD_NUMBER = 1;
        /**
         * This has the same layout as DiscussInviteReq, with the discuss uin as varint field 1 and
         * the member list as field 2. The list elements are MemberInfoRsp, so each member can
         * carry a result code.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"u64_discuss_uin", "rpt_msg_member_list"}, new Object[]{Long.valueOf(0L), null}, DiscussInviteRsp.class);
        public final PBUInt64Field u64_discuss_uin = MicroField.initUInt64(0L);
        public final PBRepeatMessageField<MemberInfoRsp> rpt_msg_member_list = MicroField.initRepeatMessage(MemberInfoRsp.class);
    }

    public static final class MemberInfoReq
            extends MessageMicro<MemberInfoReq> {
        public static final int BYTES_PHONE_NAME_FIELD_NUMBER = 3;
        public static final int BYTES_PHONE_NUM_FIELD_NUMBER = 2;
        public static final int U64_QCALL_UIN_FIELD_NUMBER = 1;
        /**
         * Tag 8 is the uin as varint field 1, while tags 18 and 26 carry the phone number and
         * phone name as length-delimited byte fields 2 and 3.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"u64_qcall_uin", "bytes_phone_num", "bytes_phone_name"}, new Object[]{Long.valueOf(0L), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, MemberInfoReq.class);
        public final PBUInt64Field u64_qcall_uin = MicroField.initUInt64(0L);
        /**
         * Phone data is held as raw bytes rather than a string, so any text encoding is up to the
         * code that fills or reads it.
         */
        public final PBBytesField bytes_phone_num = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_phone_name = MicroField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class PhoneJoinByWebRsp
            extends MessageMicro<PhoneJoinByWebRsp> {
        public static final int MSG_MEMBER_INFO_FIELD_NUMBER = 2;
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        /**
         * Field 2 is a single nested message, not a repeated one, so its tag is 18 (2 times 8 plus
         * wire type 2) and its map default is null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"u64_addr_book_uin", "msg_member_info"}, new Object[]{Long.valueOf(0L), null}, PhoneJoinByWebRsp.class);
        public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
        /**
         * This field is not final and starts as an empty MemberInfoRsp, so it reads as a non-null
         * empty message until it is replaced or populated.
         */
        public MemberInfoRsp msg_member_info = new MemberInfoRsp();
    }

    public static final class PhoneJoinByWebReq
            extends MessageMicro<PhoneJoinByWebReq> {
        public static final int BYTES_PHONE_NAME_FIELD_NUMBER = 2;
        public static final int BYTES_PHONE_NUM_FIELD_NUMBER = 1;
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 3;
        public static final int U64_INVITER_FIELD_NUMBER = 4;
        /**
         * Field numbering differs from ModifyPhoneReq. The two byte fields come first (tags 10 and
         * 18, which are fields 1 and 2 length-delimited), and the uin and inviter follow as
         * varints (tags 24 and 32, which are fields 3 and 4 with wire type 0).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 32}, new String[]{"bytes_phone_num", "bytes_phone_name", "u64_addr_book_uin", "u64_inviter"}, new Object[]{ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Long.valueOf(0L), Long.valueOf(0L)}, PhoneJoinByWebReq.class);
        public final PBBytesField bytes_phone_num = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_phone_name = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
        public final PBUInt64Field u64_inviter = MicroField.initUInt64(0L);
    }

    public static final class ReadApplicationReq
            extends MessageMicro<ReadApplicationReq> {
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        /**
         * The only field is the uin as varint field 1, which gives tag 8 (1 times 8 plus 0).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"u64_addr_book_uin"}, new Object[]{Long.valueOf(0L)}, ReadApplicationReq.class);
        public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
    }

    public static final class ReadApplicationRsp
            extends MessageMicro<ReadApplicationRsp> {
        /**
         * The response has an empty field map, so a successful read carries no payload in this
         * sub-message.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], ReadApplicationRsp.class);
    }

    public static final class JoinApplicationReq
            extends MessageMicro<JoinApplicationReq> {
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        public static final int U64_APPROVER_FIELD_NUMBER = 2;
        /**
         * Tag 16 is field 2 as a varint (2 times 8 plus 0), which holds the approver uin.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"u64_addr_book_uin", "u64_approver"}, new Object[]{Long.valueOf(0L), Long.valueOf(0L)}, JoinApplicationReq.class);
        public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
        public final PBUInt64Field u64_approver = MicroField.initUInt64(0L);
    }

    public static final class CancelJoinAppReq
            extends MessageMicro<CancelJoinAppReq> {
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        public static final int U64_APPROVER_FIELD_NUMBER = 2;
        /**
         * This has the same two-varint layout as JoinApplicationReq, with tags 8 and 16 for the
         * uin and the approver.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"u64_addr_book_uin", "u64_approver"}, new Object[]{Long.valueOf(0L), Long.valueOf(0L)}, CancelJoinAppReq.class);
        public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
        public final PBUInt64Field u64_approver = MicroField.initUInt64(0L);

        /**
         * The explicit no-argument constructor does nothing beyond the field initializers above.
         */
        public CancelJoinAppReq() {
        }
    }

    public static final class ProcessApplicationRsp
            extends MessageMicro<ProcessApplicationRsp> {
        /**
         * The response has an empty field map and declares no fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], ProcessApplicationRsp.class);
    }

    public static final class ProcessApplicationReq
            extends MessageMicro<ProcessApplicationReq> {
        /**
         * These two constants are the values meant for enum_option, with agree being 0 and reject
         * being 1.
         */
        public static final int APP_OPTION_AGREE = 0;
        public static final int APP_OPTION_REJECT = 1;
        public static final int ENUM_OPTION_FIELD_NUMBER = 3;
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        public static final int U64_APPLICANT_FIELD_NUMBER = 2;
        /**
         * Tag 24 is field 3 as a varint, since enums are encoded as varints. Its default Integer 0
         * equals APP_OPTION_AGREE, so an unset option reads back as the agree value.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"u64_addr_book_uin", "u64_applicant", "enum_option"}, new Object[]{Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0)}, ProcessApplicationReq.class);
        public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
        public final PBUInt64Field u64_applicant = MicroField.initUInt64(0L);
        /**
         * Starts at 0, which is APP_OPTION_AGREE, so a request built without setting this field
         * carries the agree value.
         */
        public final PBEnumField enum_option = MicroField.initEnum(0);
    }

    public static final class JoinApplicationRsp
            extends MessageMicro<JoinApplicationRsp> {
        /**
         * The response has an empty field map and declares no fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], JoinApplicationRsp.class);
    }

    public static final class RemoveReq
            extends MessageMicro<RemoveReq> {
        public static final int RPT_MSG_MEMBER_LIST_FIELD_NUMBER = 2;
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        /**
         * This has the same layout as InviteReq, with the uin as varint tag 8 and a repeated
         * MemberInfoReq list under tag 18.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"u64_addr_book_uin", "rpt_msg_member_list"}, new Object[]{Long.valueOf(0L), null}, RemoveReq.class);
        public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
        public final PBRepeatMessageField<MemberInfoReq> rpt_msg_member_list;

        public RemoveReq() {
            // The constructor assigns the final repeated field once, so the list is never null on
            // a constructed instance.
            this.rpt_msg_member_list = MicroField.initRepeatMessage(MemberInfoReq.class);
        }
    }

    public static final class RemoveRsp
            extends MessageMicro<RemoveRsp> {
        public static final int RPT_MSG_MEMBER_LIST_FIELD_NUMBER = 2;
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        /**
         * This mirrors RemoveReq, but its list elements are MemberInfoRsp, so each removed member
         * can report its own u32_result.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"u64_addr_book_uin", "rpt_msg_member_list"}, new Object[]{Long.valueOf(0L), null}, RemoveRsp.class);
        public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
        public final PBRepeatMessageField<MemberInfoRsp> rpt_msg_member_list = MicroField.initRepeatMessage(MemberInfoRsp.class);
    }

    public static final class InviteReq
            extends MessageMicro<InviteReq> {
        public static final int RPT_MSG_MEMBER_LIST_FIELD_NUMBER = 2;
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        /**
         * The uin goes under tag 8. Each MemberInfoReq in the list is written as a separate tag-18
         * record.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"u64_addr_book_uin", "rpt_msg_member_list"}, new Object[]{Long.valueOf(0L), null}, InviteReq.class);
        public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
        public final PBRepeatMessageField<MemberInfoReq> rpt_msg_member_list;

        public InviteReq() {
            this.rpt_msg_member_list = MicroField.initRepeatMessage(MemberInfoReq.class);
        }
    }

    public static final class InviteRsp
            extends MessageMicro<InviteRsp> {
        public static final int RPT_MSG_MEMBER_LIST_FIELD_NUMBER = 2;
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        /**
         * This has the same layout as InviteReq, with MemberInfoRsp elements in place of
         * MemberInfoReq elements.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"u64_addr_book_uin", "rpt_msg_member_list"}, new Object[]{Long.valueOf(0L), null}, InviteRsp.class);
        public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
        public final PBRepeatMessageField<MemberInfoRsp> rpt_msg_member_list = MicroField.initRepeatMessage(MemberInfoRsp.class);
    }

    public static final class MemberInfoRsp
            extends MessageMicro<MemberInfoRsp> {
        public static final int BYTES_PHONE_ATTRIBUTION_FIELD_NUMBER = 4;
        public static final int BYTES_PHONE_NUM_FIELD_NUMBER = 2;
        public static final int U32_RESULT_FIELD_NUMBER = 3;
        public static final int U64_QCALL_UIN_FIELD_NUMBER = 1;
        /**
         * The map lists fields in field-number order, 1 to 4, while the Java declarations below
         * follow a different order. Keep each name string identical to its field name when
         * editing. Tag 24 is u32_result as varint field 3, and tag 34 is bytes_phone_attribution
         * as length-delimited field 4 (4 times 8 plus 2).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 34 }, new String[] { "u64_qcall_uin", "bytes_phone_num", "u32_result", "bytes_phone_attribution" }, new Object[] { Long.valueOf(0L), ByteStringMicro.EMPTY, Integer.valueOf(0), ByteStringMicro.EMPTY }, cmd0x933.MemberInfoRsp.class);
        public final PBBytesField bytes_phone_attribution = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_phone_num = MicroField.initBytes(ByteStringMicro.EMPTY);
        /**
         * The per-member result code, which defaults to 0.
         */
        public final PBUInt32Field u32_result = MicroField.initUInt32(0);
        public final PBUInt64Field u64_qcall_uin = MicroField.initUInt64(0L);
    }

    /**
     * The response envelope. Field 1 is the error record and fields 2 to 12 hold the per-operation
     * responses, using the same numbers as ReqBody.
     */
    public static final class RspBody extends MessageMicro<RspBody> {
        public static final int MSG_CANCEL_JOIN_APP_FIELD_NUMBER = 9;
        public static final int MSG_DISCUSS_INVITE_FIELD_NUMBER = 11;
        public static final int MSG_DISCUSS_QUIT_FIELD_NUMBER = 12;
        public static final int MSG_ERR_INFO_FIELD_NUMBER = 1;
        public static final int MSG_INVITE_FIELD_NUMBER = 2;
        public static final int MSG_JOIN_APPLICATION_FIELD_NUMBER = 6;
        public static final int MSG_MODIFY_PHONE_FIELD_NUMBER = 5;
        public static final int MSG_PHONE_JOIN_BY_WEB_FIELD_NUMBER = 10;
        public static final int MSG_PROCESS_APPLICATION_FIELD_NUMBER = 7;
        public static final int MSG_QUIT_FIELD_NUMBER = 4;
        public static final int MSG_READ_APPLICATION_FIELD_NUMBER = 8;
        public static final int MSG_REMOVE_FIELD_NUMBER = 3;
        /**
         * Every entry is a nested message, so each tag is 8n+2 and each default is null. For
         * example, msg_err_info as field 1 gives tag 10, and msg_discuss_quit as field 12 gives
         * tag 98.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 50, 58, 66, 74, 82, 90, 98}, new String[]{"msg_err_info", "msg_invite", "msg_remove", "msg_quit", "msg_modify_phone", "msg_join_application", "msg_process_application", "msg_read_application", "msg_cancel_join_app", "msg_phone_join_by_web", "msg_discuss_invite", "msg_discuss_quit"}, new Object[]{null, null, null, null, null, null, null, null, null, null, null, null}, cmd0x933.RspBody.class);
        /**
         * Each sub-message field is created eagerly, so reading any of them on a fresh RspBody
         * yields an empty instance rather than null.
         */
        public CancelJoinAppRsp msg_cancel_join_app = new CancelJoinAppRsp();
        public DiscussInviteRsp msg_discuss_invite = new DiscussInviteRsp();
        public DiscussQuitRsp msg_discuss_quit = new DiscussQuitRsp();
        /**
         * The error record sits at field 1, ahead of every operation-specific response.
         */
        public cmd0x933.CmdErrorCode msg_err_info = new cmd0x933.CmdErrorCode();
        public InviteRsp msg_invite = new InviteRsp();
        public ModifyPhoneRsp msg_modify_phone = new ModifyPhoneRsp();
        public JoinApplicationRsp msg_join_application = new JoinApplicationRsp();
        public ProcessApplicationRsp msg_process_application = new ProcessApplicationRsp();
        public ReadApplicationRsp msg_read_application = new ReadApplicationRsp();
        public PhoneJoinByWebRsp msg_phone_join_by_web = new PhoneJoinByWebRsp();
        public QuitRsp msg_quit = new QuitRsp();
        public RemoveRsp msg_remove = new RemoveRsp();
    }

    public static final class CmdErrorCode
            extends MessageMicro<CmdErrorCode> {
        public static final int BYTES_ERR_MSG_FIELD_NUMBER = 2;
        public static final int UINT32_CODE_FIELD_NUMBER = 1;
        /**
         * Tag 8 is the numeric code as varint field 1, and tag 18 is the message as
         * length-delimited field 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_code", "bytes_err_msg"}, new Object[]{Integer.valueOf(0), ByteStringMicro.EMPTY}, CmdErrorCode.class);
        public final PBBytesField bytes_err_msg = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_code = MicroField.initUInt32(0);
    }

    public static final class QuitReq
            extends MessageMicro<QuitReq> {
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        /**
         * The only field is the uin as varint field 1, which gives tag 8.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"u64_addr_book_uin"}, new Object[]{Long.valueOf(0L)}, cmd0x933.QuitReq.class);
        public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0L);
    }

    public static final class ModifyPhoneRsp
            extends MessageMicro<ModifyPhoneRsp> {
        /**
         * The response has an empty field map and declares no fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], ModifyPhoneRsp.class);
    }

    /**
     * The request envelope. Field 1 is the numeric sub-command and fields 2 to 12 hold one nested
     * request per operation.
     */
    public static final class ReqBody extends MessageMicro<ReqBody> {
        public static final int MSG_CANCEL_JOIN_APP_FIELD_NUMBER = 9;
        public static final int MSG_DISCUSS_INVITE_FIELD_NUMBER = 11;
        public static final int MSG_DISCUSS_QUIT_FIELD_NUMBER = 12;
        public static final int MSG_INVITE_FIELD_NUMBER = 2;
        public static final int MSG_JOIN_APPLICATION_FIELD_NUMBER = 6;
        public static final int MSG_MODIFY_PHONE_FIELD_NUMBER = 5;
        public static final int MSG_PHONE_JOIN_BY_WEB_FIELD_NUMBER = 10;
        public static final int MSG_PROCESS_APPLICATION_FIELD_NUMBER = 7;
        public static final int MSG_QUIT_FIELD_NUMBER = 4;
        public static final int MSG_READ_APPLICATION_FIELD_NUMBER = 8;
        public static final int MSG_REMOVE_FIELD_NUMBER = 3;
        public static final int U32_SUBCMD_FIELD_NUMBER = 1;
        /**
         * The first tag is 8 rather than 10 because u32_subcmd is a varint (1 times 8 plus 0). The
         * remaining tags, 18 through 98, are length-delimited messages, identical to RspBody for
         * the same field numbers.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42, 50, 58, 66, 74, 82, 90, 98}, new String[]{"u32_subcmd", "msg_invite", "msg_remove", "msg_quit", "msg_modify_phone", "msg_join_application", "msg_process_application", "msg_read_application", "msg_cancel_join_app", "msg_phone_join_by_web", "msg_discuss_invite", "msg_discuss_quit"}, new Object[]{Integer.valueOf(0), null, null, null, null, null, null, null, null, null, null, null}, cmd0x933.ReqBody.class);
        /**
         * Defaults to 0 when not set, and it is written as varint field 1.
         */
        public final PBUInt32Field u32_subcmd = MicroField.initUInt32(0);
        /**
         * As in RspBody, every nested request starts as an empty instance, so none of these fields
         * is null on a new ReqBody.
         */
        public CancelJoinAppReq msg_cancel_join_app = new CancelJoinAppReq();
        public DiscussInviteReq msg_discuss_invite = new DiscussInviteReq();
        public DiscussQuitReq msg_discuss_quit = new DiscussQuitReq();
        public InviteReq msg_invite = new InviteReq();
        public JoinApplicationReq msg_join_application = new JoinApplicationReq();
        public ModifyPhoneReq msg_modify_phone = new ModifyPhoneReq();
        public PhoneJoinByWebReq msg_phone_join_by_web = new PhoneJoinByWebReq();
        public ProcessApplicationReq msg_process_application = new ProcessApplicationReq();
        public QuitReq msg_quit = new QuitReq();
        public ReadApplicationReq msg_read_application = new ReadApplicationReq();
        public RemoveReq msg_remove = new RemoveReq();
    }

    public static final class DiscussQuitReq
            extends MessageMicro<DiscussQuitReq> {
        public static final int U64_DISCUSS_UIN_FIELD_NUMBER = 1;
        /**
         * This request keys on the discuss uin as varint field 1 with tag 8, unlike QuitReq, which
         * uses the address-book uin.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"u64_discuss_uin"}, new Object[]{Long.valueOf(0L)}, DiscussQuitReq.class);
        public final PBUInt64Field u64_discuss_uin = MicroField.initUInt64(0L);

        public DiscussQuitReq() {
        }
    }

    public static final class QuitRsp
            extends MessageMicro<QuitRsp> {
        /**
         * The response has an empty field map and declares no fields. The explicit constructor
         * below adds nothing beyond default construction.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], QuitRsp.class);

        public QuitRsp() {
        }

    }

}
