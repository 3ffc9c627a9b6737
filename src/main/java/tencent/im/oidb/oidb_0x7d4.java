/*
 * Declares four protobuf messages on the MessageMicro library for deleting entries by uin. ReqBody
 * carries a 64-bit seq and a repeated list of DelFavoriteReq entries, each holding one uin.
 * RspBody carries a seq and a repeated list of DelFavoriteRsp entries, each pairing a uin with a
 * 32-bit result. Every class keeps a static field map that ties wire tags to field names and
 * defaults, and its public fields hold the values.
 */
package tencent.im.oidb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x7d4 {
    public static final class DelFavoriteRsp extends MessageMicro {
        public static final int UINT32_RESULT_FIELD_NUMBER = 2;
        public static final int UINT64_UIN_FIELD_NUMBER = 1;
        /**
         * Each tag is the field number times eight plus the wire type, so uin (field 1, varint)
         * gives 8 and result (field 2, varint) gives 16. The tag, name and default arrays must
         * stay index-aligned. The Long default matches the 64-bit field and the Integer default
         * matches the 32-bit one.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint64_uin", "uint32_result"}, new Object[]{Long.valueOf(0), Integer.valueOf(0)}, DelFavoriteRsp.class);
        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_result = MicroField.initUInt32(0);
    }

    public static final class DelFavoriteReq extends MessageMicro {
        public static final int UINT64_UIN_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uint64_uin"}, new Object[]{Long.valueOf(0)}, DelFavoriteReq.class);
        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0);
    }

    public static final class RspBody extends MessageMicro {
        public static final int RPT_MSG_DEL_FAVORITE_RSP_FIELD_NUMBER = 2;
        public static final int UINT64_SEQ_FIELD_NUMBER = 1;
        /**
         * Tag 18 is field 2 with wire type 2, the length-delimited form in which each repeated
         * DelFavoriteRsp is written. A message field takes null in the defaults array.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint64_seq", "rpt_msg_del_favorite_rsp"}, new Object[]{Long.valueOf(0), null}, RspBody.class);
        public final PBUInt64Field uint64_seq = MicroField.initUInt64(0);
        public final PBRepeatMessageField rpt_msg_del_favorite_rsp = MicroField.initRepeatMessage(DelFavoriteRsp.class);
    }

    public static final class ReqBody extends MessageMicro {
        public static final int RPT_MSG_DEL_FAVORITE_REQ_FIELD_NUMBER = 2;
        public static final int UINT64_SEQ_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint64_seq", "rpt_msg_del_favorite_req"}, new Object[]{Long.valueOf(0), null}, ReqBody.class);
        public final PBUInt64Field uint64_seq = MicroField.initUInt64(0);
        public final PBRepeatMessageField rpt_msg_del_favorite_req = MicroField.initRepeatMessage(DelFavoriteReq.class);
    }

    /**
     * The private constructor leaves the outer class as a namespace for the nested message types
     * only.
     */
    private oidb_0x7d4() {
    }
}
