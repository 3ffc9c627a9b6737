package com.tencent.lightalk.app.message;

/**
 * The outcome of sending one message, handed to MessageEventAdapter.onStatistics: how many tries
 * it took and, for a failure, the request's sequence, the server's reply code and its reason.
 */
public class StatictisInfo {

    public int seq;
    public int replyCode;
    public int retryCount;
    public String reason;

    public StatictisInfo() {
    }

    /**
     * A failed send; retryIndex is the index of the last try, so retryCount is one more.
     */
    public StatictisInfo(int seq, int replyCode, int retryIndex, String reason) {
        this.seq = seq;
        this.replyCode = replyCode;
        this.retryCount = retryIndex + 1;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "StatictisInfo{seq=" + seq + ",replyCode=" + replyCode + ",retryCount=" + retryCount + ",reason="
                + reason + "}";
    }
}
