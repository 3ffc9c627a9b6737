package com.tencent.lightalk.msf.service;

import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Builds the service core's messages.
 */
public class MsfServiceMsgs {
    /**
     * The reply to a request, not yet marked success or failure: its account, command, app and
     * sequence numbers, its commands, and its process attribute.
     */
    public static FromServiceMsg createFromServiceMsg(ToServiceMsg request) {
        FromServiceMsg response = new FromServiceMsg(request.getAppId(), request.getRequestSsoSeq(), request.getUin(),
                request.getServiceCmd());
        response.setAppSeq(request.getAppSeq());
        response.setMsfCommand(request.getMsfCommand());
        response.setQCallCommand(request.getQCallCommand());
        Object process = request.getAttribute(MsfSdkUtils.ATTR_TO_SENDER_PROCESS);
        if (process != null) {
            response.addAttribute(MsfSdkUtils.ATTR_FROM_PROCESS, process);
        }
        return response;
    }

    /** The acknowledgement of a push: a request of the given command for the push's account. */
    public static ToServiceMsg createFromResponse(FromServiceMsg push, String cmd) {
        ToServiceMsg request = new ToServiceMsg("com.tencent.lightalk.msf.service.MsfService", push.getUin(), cmd);
        request.setAppId(push.getAppId());
        request.setRequestSsoSeq(push.getRequestSsoSeq());
        return request;
    }

    /** The process a reply or push is for: its process attribute, or the main process. */
    public static String getCmdKey(FromServiceMsg response) {
        Object process = response.getAttribute(MsfSdkUtils.ATTR_FROM_PROCESS);
        return process != null ? (String) process : "com.tencent.lightalk";
    }

    /**
     * True for a reply with no server packet to decode: a server body starts with its 4-byte
     * length, so a shorter buffer (a reply the service process built itself) holds none.
     */
    public static boolean shouldSkipDecode(FromServiceMsg response) {
        byte[] body = response.getWupBuffer();
        return body == null || body.length < 4;
    }
}
