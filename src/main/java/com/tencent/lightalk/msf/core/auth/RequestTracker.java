package com.tencent.lightalk.msf.core.auth;

import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import oicq.wlogin_sdk.request.WUserSigInfo;

/**
 * Ties the sign-in SDK's asynchronous answers to the requests they answer: each request gets a
 * PendingRequest with its own number, and the WUserSigInfo it is issued with carries that number.
 */
class RequestTracker {
    private static final AtomicLong seqFactory = new AtomicLong(0);
    private static final ConcurrentHashMap<Long, PendingRequest> pending = new ConcurrentHashMap<Long, PendingRequest>();
    private static final ConcurrentHashMap<Integer, WUserSigInfo> sigInfos = new ConcurrentHashMap<Integer, WUserSigInfo>();

    /** A pending entry for the request, under a new number. */
    static PendingRequest create(MsfCore core, ToServiceMsg msg) {
        PendingRequest request = new PendingRequest(core, msg);
        request.seqNo = seqFactory.incrementAndGet();
        pending.put(request.seqNo, request);
        return request;
    }

    /** Gives the request (by its SSO sequence) the WUserSigInfo it will be issued with. */
    static void track(ToServiceMsg msg) {
        if (msg.getRequestSsoSeq() == -1) {
            msg.setRequestSsoSeq(MsfCore.getNextSeq());
        }
        sigInfos.put(msg.getRequestSsoSeq(), new WUserSigInfo());
    }

    static WUserSigInfo getSigInfo(int ssoSeq) {
        return sigInfos.get(ssoSeq);
    }

    /** The entry an answer belongs to, taken out of the tracker; null when none. */
    static PendingRequest findPending(WUserSigInfo sigInfo) {
        if (sigInfo == null) {
            return null;
        }
        PendingRequest request = pending.remove(sigInfo._seqence);
        if (request != null) {
            sigInfos.remove(request.toMsg.getRequestSsoSeq());
        }
        return request;
    }
}
