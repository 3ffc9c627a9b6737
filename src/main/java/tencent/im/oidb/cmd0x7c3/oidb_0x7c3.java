/*
 * Declares protobuf messages for the 0x7c3 command, where the request and the response each wrap
 * an inner message holding one 64-bit id and a repeated list of 64-bit ids. ReqBody and RspBody
 * both expose their inner message as field 1, so a request is built by filling
 * msg_update_frd_recommend_flag_req and a reply is read from msg_update_frd_recommend_flag_rsp.
 * The inner request and response types have identical field numbers, tags and defaults.
 */
package tencent.im.oidb.cmd0x7c3;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x7c3 {
    private oidb_0x7c3() {}

    /**
     * struct UpdateFrdRecommendFlagReq 
     */
    public static final class UpdateFrdRecommendFlagReq extends MessageMicro<UpdateFrdRecommendFlagReq> {
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        public static final int RPT_UINT64_QCALLID_LIST_FIELD_NUMBER = 2;

        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0);

        /**
         * Repeated uint64 built from PBUInt64Field.DEFAULT_INSTANCE. It starts empty, and its
         * entries keep the order in which they were added.
         */
        public final PBRepeatField rpt_uint64_qcallid_list = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            // Tags 8 and 16 are fields 1 and 2, both with wire type 0, so the list is registered
            // under the unpacked varint tag. The 0L default given for the list is the element
            // default, not a list value.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
                    new String[]{"uint64_qqcall_id", "rpt_uint64_qcallid_list"}, new Object[]{0L, 0L}, UpdateFrdRecommendFlagReq.class);
        }
    }

    /**
     * struct UpdateFrdRecommendFlagRsp 
     */
    public static final class UpdateFrdRecommendFlagRsp extends MessageMicro<UpdateFrdRecommendFlagRsp> {
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        public static final int RPT_UINT64_QCALLID_LIST_FIELD_NUMBER = 2;

        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0);

        public final PBRepeatField rpt_uint64_qcallid_list = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
                    new String[]{"uint64_qqcall_id", "rpt_uint64_qcallid_list"}, new Object[]{0L, 0L}, UpdateFrdRecommendFlagRsp.class);
        }
    }

    /**
     * struct ReqBody 
     */
    public static final class ReqBody extends MessageMicro<ReqBody> {
        public static final int MSG_UPDATE_FRD_RECOMMEND_FLAG_REQ_FIELD_NUMBER = 1;

        /**
         * Not final and allocated up front, so the field starts non-null but can be reassigned to
         * another UpdateFrdRecommendFlagReq instance.
         */
        public oidb_0x7c3.UpdateFrdRecommendFlagReq msg_update_frd_recommend_flag_req = new oidb_0x7c3.UpdateFrdRecommendFlagReq();

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                    new String[]{"msg_update_frd_recommend_flag_req"}, new Object[]{null}, ReqBody.class);
        }
    }

    /**
     * struct RspBody 
     */
    public static final class RspBody extends MessageMicro<RspBody> {
        public static final int MSG_UPDATE_FRD_RECOMMEND_FLAG_RSP_FIELD_NUMBER = 1;

        public oidb_0x7c3.UpdateFrdRecommendFlagRsp msg_update_frd_recommend_flag_rsp = new oidb_0x7c3.UpdateFrdRecommendFlagRsp();

        static final MessageMicro.FieldMap __fieldMap__;

        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                    new String[]{"msg_update_frd_recommend_flag_rsp"}, new Object[]{null}, RspBody.class);
        }
    }
}
