/*
 * Wraps a custom status pull in request and response bodies. ReqBody embeds an
 * im_status.PullCustomReq, and RspBody pairs a CmdErrorCode with an im_status.PullCustomResp. Each
 * nested message is created at construction, so none of these fields start null.
 */
package tencent.im.im_service.pull_status;

import com.tencent.mobileqq.pb.MessageMicro;

import tencent.im.im_service.common.imsvc_common;
import tencent.im.status.im_status;

public final class svccmd_im_status_search {

    private svccmd_im_status_search() {
    }

    public static final class RspBody extends MessageMicro {

        public static final int MSG_CMD_ERROR_CODE_FIELD_NUMBER = 1;

        public static final int MSG_PULL_STATUS_RSP_FIELD_NUMBER = 2;

        /**
         * Tags 10 and 18 are fields 1 and 2 with wire type 2, because embedded messages are
         * length-delimited.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"msg_cmd_error_code", "msg_pull_status_rsp"}, new Object[]{null, null}, RspBody.class);

        public imsvc_common.CmdErrorCode msg_cmd_error_code = new imsvc_common.CmdErrorCode();

        public im_status.PullCustomResp msg_pull_status_rsp = new im_status.PullCustomResp();
    }

    public static final class ReqBody extends MessageMicro {

        public static final int MSG_PULL_STATUS_REQ_FIELD_NUMBER = 1;

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_pull_status_req"}, new Object[]{null}, ReqBody.class);

        public im_status.PullCustomReq msg_pull_status_req = new im_status.PullCustomReq();
    }
}
