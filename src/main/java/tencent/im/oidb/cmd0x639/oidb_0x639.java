/*
 * Defines the protobuf message shapes for one request and response pair. ReqBody nests a single
 * ReqInfo that carries two uint64 values, and RspBody carries one uint64 value back. The outer
 * class only groups these types and cannot be instantiated.
 */
package tencent.im.oidb.cmd0x639;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x639 {

    private oidb_0x639() {
    }

    public static final class RspBody extends MessageMicro {
        public static final int UINT64_QID_FIELD_NUMBER = 1;
        /**
         * Tag 8 is field number 1 shifted left three bits with varint wire type 0 (1<<3|0); the
         * name and the 0L default line up by index with that tag.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uint64_qid"}, new Object[]{0L}, RspBody.class);
        public final PBUInt64Field uint64_qid = MicroField.initUInt64(0L);
    }

    public static final class ReqBody extends MessageMicro {
        public static final int REQ_INFO_FIELD_NUMBER = 1;
        /**
         * Tag 10 is 1<<3|2, the length-delimited wire type that embedded messages use; the map's
         * default is null, while the field below starts as an empty ReqInfo.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"req_info"}, new Object[]{null}, ReqBody.class);
        public ReqInfo req_info = new ReqInfo();
    }

    public static final class ReqInfo extends MessageMicro {
        public static final int UINT64_QID_FIELD_NUMBER = 1;
        public static final int UINT64_UIN_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint64_qid", "uint64_uin"}, new Object[]{0L, 0L}, ReqInfo.class);
        public final PBUInt64Field uint64_qid = MicroField.initUInt64(0L);
        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
    }
}
