/*
 * Defines the request and response protobuf messages for one oidb command, built on the
 * MessageMicro base. ReqBody carries a u32_subcmd varint plus eight nested request messages.
 * RspBody carries a CmdErrorCode plus the eight matching response messages, and each pair uses the
 * same field number, 2 through 9, in both envelopes. Every message class declares its fields as
 * public members and lists them in a static __fieldMap__ whose arrays give wire tags, field names
 * and defaults by index. The classes declare no methods of their own; they only hold field values
 * and describe the layout.
 */
package tencent.im.oidb.cmd0x932;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Acts only as a namespace for the nested message types; the private constructor keeps it from
 * being instantiated.
 */
public final class cmd0x932 {

    private cmd0x932() {
    }

    /**
     * Two fields: a uint64 u64_addr_book_uin and a byte string bytes_addr_book_name, starting as 0
     * and an empty byte string.
     */
    public static final class SetAddrBookNameReq extends MessageMicro {

        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        public static final int BYTES_ADDR_BOOK_NAME_FIELD_NUMBER = 2;

        public final com.tencent.mobileqq.pb.PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0);
        public final PBBytesField bytes_addr_book_name = MicroField.initBytes(ByteStringMicro.EMPTY);

        public SetAddrBookNameReq() {
        }

        /**
         * Tags follow the protobuf rule (field_number << 3) | wire_type. So 8 is field 1 as a
         * varint (1<<3 = 8, type 0), and 18 is field 2 as length-delimited bytes (2<<3 = 16, plus
         * type 2). The names and defaults arrays line up with the tags by index.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"u64_addr_book_uin", "bytes_addr_book_name"}, new Object[]{0L, ByteStringMicro.EMPTY}, SetAddrBookNameReq.class);
    }

    /**
     * Same fields, field numbers and tags as SetAddrBookNameReq, so the response can echo back the
     * uin and name.
     */
    public static final class SetAddrBookNameRsp extends MessageMicro {

        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        public static final int BYTES_ADDR_BOOK_NAME_FIELD_NUMBER = 2;

        public final com.tencent.mobileqq.pb.PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0);
        public final PBBytesField bytes_addr_book_name = MicroField.initBytes(ByteStringMicro.EMPTY);

        public SetAddrBookNameRsp() {
        }

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"u64_addr_book_uin", "bytes_addr_book_name"}, new Object[]{0L, ByteStringMicro.EMPTY}, SetAddrBookNameRsp.class);
    }

    /**
     * Carries two uint64 identifiers, u64_addr_book_uin and u64_qcall_uin, plus bytes_name_card as
     * raw bytes.
     */
    public static final class SetQcallNameCardReq extends MessageMicro {

        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        public static final int U64_QCALL_UIN_FIELD_NUMBER = 2;
        public static final int BYTES_NAME_CARD_FIELD_NUMBER = 3;

        public final com.tencent.mobileqq.pb.PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0);
        public final com.tencent.mobileqq.pb.PBUInt64Field u64_qcall_uin = MicroField.initUInt64(0);
        public final PBBytesField bytes_name_card = MicroField.initBytes(ByteStringMicro.EMPTY);

        public SetQcallNameCardReq() {
        }

        /**
         * 8 and 16 are fields 1 and 2 as varints for the two uint64 values. 26 is field 3
         * length-delimited (3<<3 = 24, plus 2) for bytes_name_card.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"u64_addr_book_uin", "u64_qcall_uin", "bytes_name_card"}, new Object[]{0L, 0L, ByteStringMicro.EMPTY}, SetQcallNameCardReq.class);
    }

    /**
     * Mirrors SetQcallNameCardReq field for field, with identical tags.
     */
    public static final class SetQcallNameCardRsp extends MessageMicro {
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        public static final int U64_QCALL_UIN_FIELD_NUMBER = 2;
        public static final int BYTES_NAME_CARD_FIELD_NUMBER = 3;

        public final com.tencent.mobileqq.pb.PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0);
        public final com.tencent.mobileqq.pb.PBUInt64Field u64_qcall_uin = MicroField.initUInt64(0);
        public final PBBytesField bytes_name_card = MicroField.initBytes(ByteStringMicro.EMPTY);

        public SetQcallNameCardRsp() {
        }

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"u64_addr_book_uin", "u64_qcall_uin", "bytes_name_card"}, new Object[]{0L, 0L, ByteStringMicro.EMPTY}, SetQcallNameCardRsp.class);
    }

    /**
     * Both the phone number and the phone name travel as byte strings rather than as integer or
     * string fields.
     */
    public static final class SetPhoneNameReq extends MessageMicro {
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        public static final int BYTES_PHONE_NUM_FIELD_NUMBER = 2;
        public static final int BYTES_PHONE_NAME_FIELD_NUMBER = 3;

        public final com.tencent.mobileqq.pb.PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0);
        public final PBBytesField bytes_phone_num = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_phone_name = MicroField.initBytes(ByteStringMicro.EMPTY);

        public SetPhoneNameReq() {
        }

        /**
         * Field 1 is a varint (tag 8); fields 2 and 3 are length-delimited (tags 18 and 26),
         * matching the two PBBytesField members.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"u64_addr_book_uin", "bytes_phone_num", "bytes_phone_name"}, new Object[]{0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, SetPhoneNameReq.class);
    }

    /**
     * Mirrors SetPhoneNameReq with identical field numbers and tags.
     */
    public static final class SetPhoneNameRsp extends MessageMicro {
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        public static final int BYTES_PHONE_NUM_FIELD_NUMBER = 2;
        public static final int BYTES_PHONE_NAME_FIELD_NUMBER = 3;

        public final com.tencent.mobileqq.pb.PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0);
        public final PBBytesField bytes_phone_num = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_phone_name = MicroField.initBytes(ByteStringMicro.EMPTY);

        public SetPhoneNameRsp() {
        }

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"u64_addr_book_uin", "bytes_phone_num", "bytes_phone_name"}, new Object[]{0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, SetPhoneNameRsp.class);
    }

    /**
     * Holds only the uint64 u64_addr_book_uin at field 1 (tag 8).
     */
    public static final class AddrBookReadConfirmReq extends MessageMicro {
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;

        public final com.tencent.mobileqq.pb.PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0);

        public AddrBookReadConfirmReq() {
        }

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"u64_addr_book_uin"}, new Object[]{0L}, AddrBookReadConfirmReq.class);
    }

    /**
     * Declares no fields; its field map is built from empty arrays, so an encoded instance carries
     * no field data.
     */
    public static final class AddrBookReadConfirmRsp extends MessageMicro {

        public AddrBookReadConfirmRsp() {
        }

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], AddrBookReadConfirmRsp.class);
    }

    /**
     * A uint64 uin at field 1 and two bool flags at fields 2 and 3, both false until set.
     */
    public static final class SetPrivacyReq extends MessageMicro {
        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        public static final int BOOL_PRIVACY_PHONE_FIELD_NUMBER = 2;
        public static final int BOOL_PRIVACY_ADDR_BOOK_FIELD_NUMBER = 3;

        public final com.tencent.mobileqq.pb.PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0);
        public final com.tencent.mobileqq.pb.PBBoolField bool_privacy_phone = MicroField.initBool(false);
        public final com.tencent.mobileqq.pb.PBBoolField bool_privacy_addr_book = MicroField.initBool(false);

        public SetPrivacyReq() {
        }

        /**
         * 16 and 24 are fields 2 and 3 with wire type 0, the varint encoding protobuf uses for
         * bool. The false defaults match the initBool(false) members.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"u64_addr_book_uin", "bool_privacy_phone", "bool_privacy_addr_book"}, new Object[]{0L, false, false}, SetPrivacyReq.class);
    }

    /**
     * Empty response with no fields, like AddrBookReadConfirmRsp.
     */
    public static final class SetPrivacyRsp extends MessageMicro {

        public SetPrivacyRsp() {
        }

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], SetPrivacyRsp.class);
    }

    /**
     * Keyed by u64_discuss_uin instead of an addr book uin; otherwise laid out like
     * SetAddrBookNameReq, with a uint64 at tag 8 and bytes at tag 18.
     */
    public static final class SetDiscussNameReq extends MessageMicro {

        public static final int U64_DISCUSS_UIN_FIELD_NUMBER = 1;
        public static final int BYTES_DISCUSS_NAME_FIELD_NUMBER = 2;

        public final com.tencent.mobileqq.pb.PBUInt64Field u64_discuss_uin = MicroField.initUInt64(0);
        public final PBBytesField bytes_discuss_name = MicroField.initBytes(ByteStringMicro.EMPTY);

        public SetDiscussNameReq() {
        }

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"u64_discuss_uin", "bytes_discuss_name"}, new Object[]{0L, ByteStringMicro.EMPTY}, SetDiscussNameReq.class);
    }

    /**
     * Mirrors SetDiscussNameReq with identical field numbers and tags.
     */
    public static final class SetDiscussNameRsp extends MessageMicro {

        public static final int U64_DISCUSS_UIN_FIELD_NUMBER = 1;
        public static final int BYTES_DISCUSS_NAME_FIELD_NUMBER = 2;

        public final com.tencent.mobileqq.pb.PBUInt64Field u64_discuss_uin = MicroField.initUInt64(0);
        public final PBBytesField bytes_discuss_name = MicroField.initBytes(ByteStringMicro.EMPTY);

        public SetDiscussNameRsp() {
        }

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"u64_discuss_uin", "bytes_discuss_name"}, new Object[]{0L, ByteStringMicro.EMPTY}, SetDiscussNameRsp.class);
    }

    /**
     * Pairs the uint64 uin with u32_msg_valid_time, a 32-bit unsigned field.
     */
    public static final class SetAddrBookMsgTimeReq extends MessageMicro {

        public static final int U64_ADDR_BOOK_UIN_FIELD_NUMBER = 1;
        public static final int U32_MSG_VALID_TIME_FIELD_NUMBER = 2;

        public final com.tencent.mobileqq.pb.PBUInt64Field u64_addr_book_uin = MicroField.initUInt64(0);
        public final PBUInt32Field u32_msg_valid_time = MicroField.initUInt32(0);

        public SetAddrBookMsgTimeReq() {
        }

        /**
         * The defaults array mixes 0L (a boxed Long) for the uint64 field with 0 (a boxed Integer)
         * for the uint32 field, so each default's boxed type follows the field's width. Both tags
         * are varints: 8 for field 1 and 16 for field 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"u64_addr_book_uin", "u32_msg_valid_time"}, new Object[]{0L, 0}, SetAddrBookMsgTimeReq.class);
    }

    /**
     * Fieldless response; the field map is built from empty arrays.
     */
    public static final class SetAddrBookMsgTimeRsp extends MessageMicro {

        public SetAddrBookMsgTimeRsp() {
        }

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], SetAddrBookMsgTimeRsp.class);
    }

    /**
     * Same layout and tags as SetAddrBookMsgTimeReq, keyed by u64_discuss_uin instead.
     */
    public static final class SetDiscussMsgTimeReq extends MessageMicro {

        public static final int U64_DISCUSS_UIN_FIELD_NUMBER = 1;
        public static final int U32_MSG_VALID_TIME_FIELD_NUMBER = 2;

        public final com.tencent.mobileqq.pb.PBUInt64Field u64_discuss_uin = MicroField.initUInt64(0);
        public final PBUInt32Field u32_msg_valid_time = MicroField.initUInt32(0);

        public SetDiscussMsgTimeReq() {
        }

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"u64_discuss_uin", "u32_msg_valid_time"}, new Object[]{0L, 0}, SetDiscussMsgTimeReq.class);
    }

    /**
     * Fieldless response, matching the other empty Rsp types.
     */
    public static final class SetDiscussMsgTimeRsp extends MessageMicro {

        public SetDiscussMsgTimeRsp() {
        }

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], SetDiscussMsgTimeRsp.class);
    }

    /**
     * Request envelope: field 1 is the u32_subcmd varint and fields 2 to 9 each hold one nested
     * request type.
     */
    public static final class ReqBody extends MessageMicro {

        public static final int U32_SUBCMD_FIELD_NUMBER = 1;
        public static final int MSG_SET_ADDR_BOOK_NAME_FIELD_NUMBER = 2;
        public static final int MSG_SET_QCALL_NAME_CARD_FIELD_NUMBER = 3;
        public static final int MSG_SET_PHONE_NAME_FIELD_NUMBER = 4;
        public static final int MSG_ADDR_BOOK_READ_CONFIRM_FIELD_NUMBER = 5;
        public static final int MSG_SET_PRIVACY_FIELD_NUMBER = 6;
        public static final int MSG_SET_DISCUSS_NAME_FIELD_NUMBER = 7;
        public static final int MSG_SET_ADDR_BOOK_MSG_TIME_FIELD_NUMBER = 8;
        public static final int MSG_SET_DISCUSS_MSG_TIME_FIELD_NUMBER = 9;

        /**
         * The only scalar in the envelope; it defaults to 0 and uses varint tag 8.
         */
        public final com.tencent.mobileqq.pb.PBUInt32Field u32_subcmd = MicroField.initUInt32(0);
        /**
         * Each nested field is non-final and starts as a new empty instance, although the field
         * map lists null as its default. Because the fields are not final, a caller may replace a
         * nested object outright instead of filling it in place.
         */
        public SetAddrBookNameReq msg_set_addr_book_name = new SetAddrBookNameReq();
        public SetQcallNameCardReq msg_set_qcall_name_card = new SetQcallNameCardReq();
        public SetPhoneNameReq msg_set_phone_name = new SetPhoneNameReq();
        public AddrBookReadConfirmReq msg_addr_book_read_confirm = new AddrBookReadConfirmReq();
        public SetPrivacyReq msg_set_privacy = new SetPrivacyReq();
        public SetDiscussNameReq msg_set_discuss_name = new SetDiscussNameReq();
        public SetAddrBookMsgTimeReq msg_set_addr_book_msg_time = new SetAddrBookMsgTimeReq();
        public SetDiscussMsgTimeReq msg_set_discuss_msg_time = new SetDiscussMsgTimeReq();

        public ReqBody() {
        }

        /**
         * Nested messages are length-delimited, so field n gets tag 8n + 2. For example, field 2
         * gives 18 and field 9 gives 72 + 2 = 74, while field 1 stays a varint with tag 8. The
         * nine tags, nine names and nine defaults line up by index.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42, 50, 58, 66, 74}, new String[]{"u32_subcmd", "msg_set_addr_book_name", "msg_set_qcall_name_card", "msg_set_phone_name", "msg_addr_book_read_confirm", "msg_set_privacy", "msg_set_discuss_name", "msg_set_addr_book_msg_time", "msg_set_discuss_msg_time"}, new Object[]{0, null, null, null, null, null, null, null, null}, ReqBody.class);
    }

    /**
     * Error payload: a uint32 code at tag 8 and a message as raw bytes at tag 18, defaulting to 0
     * and an empty byte string.
     */
    public static final class CmdErrorCode extends MessageMicro {

        public static final int UINT32_CODE_FIELD_NUMBER = 1;
        public static final int BYTES_ERR_MSG_FIELD_NUMBER = 2;

        public final PBUInt32Field uint32_code = MicroField.initUInt32(0);
        public final PBBytesField bytes_err_msg = MicroField.initBytes(ByteStringMicro.EMPTY);

        public CmdErrorCode() {
        }

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_code", "bytes_err_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, CmdErrorCode.class);
    }


    /**
     * Response envelope: field 1 holds the CmdErrorCode and fields 2 to 9 hold the response types,
     * at the same field numbers as the matching requests in ReqBody.
     */
    public static final class RspBody extends MessageMicro {

        public static final int MSG_ERR_INFO_FIELD_NUMBER = 1;
        public static final int MSG_SET_ADDR_BOOK_NAME_FIELD_NUMBER = 2;
        public static final int MSG_SET_QCALL_NAME_CARD_FIELD_NUMBER = 3;
        public static final int MSG_SET_PHONE_NAME_FIELD_NUMBER = 4;
        public static final int MSG_ADDR_BOOK_READ_CONFIRM_FIELD_NUMBER = 5;
        public static final int MSG_SET_PRIVACY_FIELD_NUMBER = 6;
        public static final int MSG_SET_DISCUSS_NAME_FIELD_NUMBER = 7;
        public static final int MSG_SET_ADDR_BOOK_MSG_TIME_FIELD_NUMBER = 8;
        public static final int MSG_SET_DISCUSS_MSG_TIME_FIELD_NUMBER = 9;

        /**
         * Unlike ReqBody, field 1 here is a nested message rather than a scalar.
         */
        public CmdErrorCode msg_err_info = new CmdErrorCode();
        public SetAddrBookNameRsp msg_set_addr_book_name = new SetAddrBookNameRsp();
        public SetQcallNameCardRsp msg_set_qcall_name_card = new SetQcallNameCardRsp();
        public SetPhoneNameRsp msg_set_phone_name = new SetPhoneNameRsp();
        public AddrBookReadConfirmRsp msg_addr_book_read_confirm = new AddrBookReadConfirmRsp();
        public SetPrivacyRsp msg_set_privacy = new SetPrivacyRsp();
        public SetDiscussNameRsp msg_set_discuss_name = new SetDiscussNameRsp();
        public SetAddrBookMsgTimeRsp msg_set_addr_book_msg_time = new SetAddrBookMsgTimeRsp();
        public SetDiscussMsgTimeRsp msg_set_discuss_msg_time = new SetDiscussMsgTimeRsp();

        public RspBody() {
        }

        /**
         * Tag 10 marks field 1 as length-delimited (8 + 2), because msg_err_info is a message.
         * Tags 18 through 74 are the same as in ReqBody. Every default is null, since all nine
         * fields are nested messages.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 50, 58, 66, 74}, new String[]{"msg_err_info", "msg_set_addr_book_name", "msg_set_qcall_name_card", "msg_set_phone_name", "msg_addr_book_read_confirm", "msg_set_privacy", "msg_set_discuss_name", "msg_set_addr_book_msg_time", "msg_set_discuss_msg_time"}, new Object[]{null, null, null, null, null, null, null, null, null}, RspBody.class);
    }
}
