/*
 * Declares protobuf messages for the 0x930 command, which carries a create request for either an
 * address book or a discussion. ReqBody holds a sub-command number plus CreateAddrBookReq and
 * CreateDiscussReq, and both of these list their members as MemberInfoReq. RspBody holds a
 * CmdErrorCode plus CreateAddrBookRsp and CreateDiscussRsp, each returning a 64-bit id, a
 * base-info block and a member list of MemberInfoRsp. AddrBookPortraits is embedded both in the
 * address-book request and in its base info. Every class registers a static field map whose tag,
 * name and default arrays run in step, with each tag equal to field number << 3 | wire type.
 */
package tencent.im.oidb.cmd0x930;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class cmd0x930 {
    private cmd0x930() {}

    /**
     * struct MemberInfoReq
     */
    public static final class MemberInfoReq extends MessageMicro<MemberInfoReq> {
        public static final int U64_QCALL_UIN_FIELD_NUMBER = 1;
        public static final int BYTES_PHONE_NUM_FIELD_NUMBER = 2;
        public static final int BYTES_PHONE_NAME_FIELD_NUMBER = 3;

        public final PBUInt64Field u64_qcall_uin = MicroField.initUInt64(0);

        public final PBBytesField bytes_phone_num = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBBytesField bytes_phone_name = MicroField.initBytes(ByteStringMicro.EMPTY);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Tag 8 is field 1 as a varint. Tags 18 and 26 are fields 2 and 3 as length-delimited
            // byte strings, both defaulting to ByteStringMicro.EMPTY.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26},
                    new String[]{"u64_qcall_uin", "bytes_phone_num", "bytes_phone_name"}, new Object[]{0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, MemberInfoReq.class);
        }
    }

    /**
     * struct MemberInfoRsp
     */
    public static final class MemberInfoRsp extends MessageMicro<MemberInfoRsp> {
        public static final int U64_QCALL_UIN_FIELD_NUMBER = 1;
        public static final int BYTES_PHONE_NUM_FIELD_NUMBER = 2;
        public static final int U32_RESULT_FIELD_NUMBER = 3;
        public static final int BYTES_PHONE_ATTRIBUTION_FIELD_NUMBER = 4;

        public final PBUInt64Field u64_qcall_uin = MicroField.initUInt64(0);

        public final PBBytesField bytes_phone_num = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBUInt32Field u32_result = MicroField.initUInt32(0);

        public final PBBytesField bytes_phone_attribution = MicroField.initBytes(ByteStringMicro.EMPTY);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Tag 24 puts the uint32 result at field 3 as a varint, between two byte fields. Tag
            // 34 is 4<<3|2, for the attribution bytes.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 34},
                    new String[]{"u64_qcall_uin", "bytes_phone_num", "u32_result", "bytes_phone_attribution"}, new Object[]{0L, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY}, MemberInfoRsp.class);
        }
    }

    /**
     * struct AddrBookPortraits
     */
    public static final class AddrBookPortraits extends MessageMicro<AddrBookPortraits> {
        public static final int U32_PORTRAITS_ID_FIELD_NUMBER = 1;
        public static final int U32_PORTRAITS_COLOR_FIELD_NUMBER = 2;

        public final PBUInt32Field u32_portraits_id = MicroField.initUInt32(0);

        public final PBUInt32Field u32_portraits_color = MicroField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Both fields are 32-bit varints, at tags 8 and 16, with Integer 0 defaults.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
                    new String[]{"u32_portraits_id", "u32_portraits_color"}, new Object[]{0, 0}, AddrBookPortraits.class);
        }
    }

    /**
     * struct AddrBookBaseInfo
     */
    public static final class AddrBookBaseInfo extends MessageMicro<AddrBookBaseInfo> {
        public static final int UINT32_INFO_SEQ_FIELD_NUMBER = 1;
        public static final int U32_ADDR_BOOK_TYPE_FIELD_NUMBER = 2;
        public static final int BYTES_ADDR_BOOK_NAME_FIELD_NUMBER = 3;
        public static final int U32_MEMBER_NUM_FIELD_NUMBER = 4;
        public static final int U64_OWNER_UIN_FIELD_NUMBER = 5;
        public static final int U32_CREATE_TIME_FIELD_NUMBER = 6;
        public static final int MSG_ADDR_BOOK_PORTRAITS_FIELD_NUMBER = 7;
        public static final int BOOL_BASE_INFO_HAS_READ_FIELD_NUMBER = 8;
        public static final int U32_MSG_VALID_TIME_FIELD_NUMBER = 9;

        public final PBUInt32Field uint32_info_seq = MicroField.initUInt32(0);

        public final PBUInt32Field u32_addr_book_type = MicroField.initUInt32(0);

        public final PBBytesField bytes_addr_book_name = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBUInt32Field u32_member_num = MicroField.initUInt32(0);

        public final PBUInt64Field u64_owner_uin = MicroField.initUInt64(0);

        public final PBUInt32Field u32_create_time = MicroField.initUInt32(0);

        /**
         * Embedded message at field 7, tag 58 (7<<3|2). It starts as a fresh empty message and is
         * not final, so another instance can be assigned in its place.
         */
        public AddrBookPortraits msg_addr_book_portraits = new AddrBookPortraits();

        /**
         * The only bool in the document: a varint at field 8 (tag 64), whose map default is
         * Boolean false rather than 0.
         */
        public final PBBoolField bool_base_info_has_read = MicroField.initBool(false);

        /**
         * Last field of the base info, a varint at field 9 (tag 72). DiscussBaseInfo has a field
         * of the same name at field 5.
         */
        public final PBUInt32Field u32_msg_valid_time = MicroField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Nine parallel entries: varints at 8, 16, 32, 40, 48, 64 and 72, and length-delimited
            // values at 26 (the name bytes) and 58 (the portraits message). Adding a field needs a
            // matching entry at the same position in all three arrays.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40, 48, 58, 64, 72},
                    new String[]{"uint32_info_seq", "u32_addr_book_type", "bytes_addr_book_name", "u32_member_num", "u64_owner_uin", "u32_create_time", "msg_addr_book_portraits", "bool_base_info_has_read", "u32_msg_valid_time"},
                    new Object[]{0, 0, ByteStringMicro.EMPTY, 0, 0L, 0, null, false, 0}, AddrBookBaseInfo.class);
        }
    }

    /**
     * struct CreateAddrBookReq
     */
    public static final class CreateAddrBookReq extends MessageMicro<CreateAddrBookReq> {
        public static final int U32_ADDR_BOOK_TYPE_FIELD_NUMBER = 1;
        public static final int BYTES_ADDR_BOOK_NAME_FIELD_NUMBER = 2;
        public static final int MSG_ADDR_BOOK_PORTRAITS_FIELD_NUMBER = 3;
        public static final int RPT_MSG_MEMBER_LIST_FIELD_NUMBER = 4;

        public final PBUInt32Field u32_addr_book_type = MicroField.initUInt32(0);

        public final PBBytesField bytes_addr_book_name = MicroField.initBytes(ByteStringMicro.EMPTY);

        public AddrBookPortraits msg_addr_book_portraits = new AddrBookPortraits();

        /**
         * Members sent at creation. Each entry is a MemberInfoReq holding a 64-bit id and two byte
         * strings, and the list starts empty.
         */
        public final PBRepeatMessageField<MemberInfoReq> rpt_msg_member_list = MicroField.initRepeatMessage(MemberInfoReq.class);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Tags 8, 18, 26 and 34: field 1 is a varint, and fields 2 to 4 are length-delimited.
            // The single and the repeated message fields both take null as their default.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34},
                    new String[]{"u32_addr_book_type", "bytes_addr_book_name", "msg_addr_book_portraits", "rpt_msg_member_list"},
                    new Object[]{0, ByteStringMicro.EMPTY, null, null}, CreateAddrBookReq.class);
        }
    }

    /**
     * struct CreateAddrBookRsp
     */
    public static final class CreateAddrBookRsp extends MessageMicro<CreateAddrBookRsp> {
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        public static final int MSG_BASE_INFO_FIELD_NUMBER = 2;
        public static final int RPT_MSG_MEMBER_LIST_FIELD_NUMBER = 3;

        public final PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0);

        public AddrBookBaseInfo msg_base_info = new AddrBookBaseInfo();

        /**
         * Response entries use MemberInfoRsp, not MemberInfoReq, so each carries a uint32 result
         * and attribution bytes in place of a name.
         */
        public final PBRepeatMessageField<MemberInfoRsp> rpt_msg_member_list =
                MicroField.initRepeatMessage(MemberInfoRsp.class);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Field 1 is a varint (tag 8), and fields 2 and 3 are embedded messages (tags 18 and
            // 26), so both of their defaults are null.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26},
                    new String[]{"u64_addr_book_uin", "msg_base_info", "rpt_msg_member_list"},
                    new Object[]{0L, null, null}, CreateAddrBookRsp.class);
        }
    }

    /**
     * struct DiscussBaseInfo
     */
    public static final class DiscussBaseInfo extends MessageMicro<DiscussBaseInfo> {
        public static final int BYTES_DISCUSS_NAME_FIELD_NUMBER = 1;
        public static final int U32_MEMBER_NUM_FIELD_NUMBER = 2;
        public static final int U64_OWNER_UIN_FIELD_NUMBER = 3;
        public static final int U32_CREATE_TIME_FIELD_NUMBER = 4;
        public static final int U32_MSG_VALID_TIME_FIELD_NUMBER = 5;

        public final PBBytesField bytes_discuss_name = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBUInt32Field u32_member_num = MicroField.initUInt32(0);

        public final PBUInt64Field u64_owner_uin = MicroField.initUInt64(0);

        public final PBUInt32Field u32_create_time = MicroField.initUInt32(0);

        public final PBUInt32Field u32_msg_valid_time = MicroField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Unlike AddrBookBaseInfo, the name comes first: tag 10 is field 1 as bytes, and the
            // remaining four fields are varints at tags 16 through 40. There is no sequence, type
            // or portraits field here.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 40},
                    new String[]{"bytes_discuss_name", "u32_member_num", "u64_owner_uin", "u32_create_time", "u32_msg_valid_time"}, new Object[]{ByteStringMicro.EMPTY, 0, 0L, 0, 0}, DiscussBaseInfo.class);
        }
    }

    /**
     * struct CreateDiscussReq
     */
    public static final class CreateDiscussReq extends MessageMicro<CreateDiscussReq> {
        public static final int RPT_MSG_MEMBER_LIST_FIELD_NUMBER = 1;

        /**
         * The discussion request carries only a member list, registered as field 1 with tag 10.
         */
        public final PBRepeatMessageField<MemberInfoReq> rpt_msg_member_list = MicroField.initRepeatMessage(MemberInfoReq.class);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                    new String[]{"rpt_msg_member_list"}, new Object[]{null}, CreateDiscussReq.class);
        }
    }

    /**
     * struct CreateDiscussRsp
     */
    public static final class CreateDiscussRsp extends MessageMicro<CreateDiscussRsp> {
        public static final int U64_DISCUSS_UIN_FIELD_NUMBER = 1;
        public static final int MSG_BASE_INFO_FIELD_NUMBER = 2;
        public static final int RPT_MSG_MEMBER_LIST_FIELD_NUMBER = 3;

        public final PBUInt64Field u64_discuss_uin = MicroField.initUInt64(0);

        public DiscussBaseInfo msg_base_info = new DiscussBaseInfo();

        /**
         * Repeated MemberInfoRsp at field 3, tag 26, starting empty.
         */
        public final PBRepeatMessageField<MemberInfoRsp> rpt_msg_member_list = MicroField.initRepeatMessage(MemberInfoRsp.class);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Same tags and defaults as CreateAddrBookRsp, field for field. Field 2 embeds
            // DiscussBaseInfo instead of AddrBookBaseInfo.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26},
                    new String[]{"u64_discuss_uin", "msg_base_info", "rpt_msg_member_list"}, new Object[]{0L, null, null}, CreateDiscussRsp.class);
        }
    }

    /**
     * struct ReqBody
     */
    public static final class ReqBody extends MessageMicro<ReqBody> {
        public static final int U32_SUBCMD_FIELD_NUMBER = 1;
        public static final int MSG_CREATE_ADDR_LIST_FIELD_NUMBER = 2;
        public static final int MSG_CREATE_DISCUSS_FIELD_NUMBER = 3;

        /**
         * Sub-command number at field 1. The two nested requests below are allocated whatever its
         * value is.
         */
        public final PBUInt32Field u32_subcmd = MicroField.initUInt32(0);

        /**
         * Not final, like the other nested messages here, so a whole CreateAddrBookReq can be
         * assigned in place of the default one.
         */
        public CreateAddrBookReq msg_create_addr_list = new CreateAddrBookReq();

        public CreateDiscussReq msg_create_discuss = new CreateDiscussReq();


        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Tags 8, 18 and 26: a varint sub-command, then the two embedded requests as fields 2
            // and 3, whose defaults are null.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26},
                    new String[]{"u32_subcmd","msg_create_addr_list", "msg_create_discuss"}, new Object[]{0, null, null}, ReqBody.class);
        }

    }

    /**
     * struct RspBody
     */
    public static final class RspBody extends MessageMicro<RspBody> {
        public static final int MSG_ERR_INFO_FIELD_NUMBER = 1;
        public static final int MSG_CREATE_ADDR_BOOK_FIELD_NUMBER = 2;
        public static final int MSG_CREATE_DISCUSS_FIELD_NUMBER = 3;

        /**
         * Error details sit at field 1 of the response, ahead of the two create results. All three
         * start as fresh empty messages.
         */
        public CmdErrorCode msg_err_info = new CmdErrorCode();
        public CreateAddrBookRsp msg_create_addr_book = new CreateAddrBookRsp();
        public CreateDiscussRsp msg_create_discuss = new CreateDiscussRsp();

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // All three fields are embedded messages, so every tag has wire type 2 (10, 18, 26)
            // and every default is null.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26},
                    new String[]{"msg_err_info", "msg_create_addr_book", "msg_create_discuss"}, new Object[]{null, null, null}, RspBody.class);
        }

    }

    /**
     * struct CmdErrorCode
     */
    public static final class CmdErrorCode extends MessageMicro<CmdErrorCode> {
        public static final int UINT32_CODE_FIELD_NUMBER = 1;
        public static final int BYTES_ERR_MSG_FIELD_NUMBER = 2;

        /**
         * Numeric code at field 1 (tag 8) and the message as raw bytes at field 2 (tag 18),
         * defaulting to 0 and ByteStringMicro.EMPTY.
         */
        public final PBUInt32Field uint32_code = MicroField.initUInt32(0);
        public final PBBytesField bytes_err_msg = MicroField.initBytes(ByteStringMicro.EMPTY);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18},
                    new String[]{"uint32_code", "bytes_err_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, CmdErrorCode.class);
        }
    }
}
