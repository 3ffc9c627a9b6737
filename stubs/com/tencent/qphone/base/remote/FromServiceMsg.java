/*
 * Stand-in for the messaging framework's client SDK (com.tencent.qphone.base): a reply or push the
 * service core hands back to a client: result code, body, attributes and extras.
 */
package com.tencent.qphone.base.remote;

import android.os.Bundle;

import com.tencent.lightalk.msf.sdk.MsfCommand;
import com.tencent.lightalk.msf.sdk.QCallCommand;

import java.util.HashMap;

/**
 * Unlike the framework's FromServiceMsg, which is Parcelable so that a reply can cross from the
 * service process to the client, this stub is plain data that cannot be written to a Parcel, so it
 * only passes between objects in one process.
 */
public class FromServiceMsg {
    /** The request reached the server and was answered. */
    public static final int RESULT_SUCCESS = 1000;
    /** The request failed in the core or the server refused it. */
    public static final int RESULT_FAIL = 1001;
    /** No answer came in time. */
    public static final int RESULT_TIMEOUT = 1002;
    /** The request could not be sent: no connection to the server. */
    public static final int RESULT_NET_ERROR = 1013;

    private String uin;
    private String serviceCmd;
    private int appId;
    private int appSeq = -1;
    private int requestSsoSeq = -1;
    private int resultCode = RESULT_FAIL;
    private int businessFailCode;
    private String businessFailMsg = "";
    private byte[] wupBuffer = new byte[0];
    private MsfCommand msfCommand;
    private QCallCommand qcallCommand = QCallCommand.useMsfCommand;

    public HashMap<String, Object> attributes = new HashMap<String, Object>();
    public Bundle extraData = new Bundle();

    public FromServiceMsg() {
    }

    public FromServiceMsg(String uin, String serviceCmd) {
        this.uin = uin;
        this.serviceCmd = serviceCmd;
    }

    public FromServiceMsg(int appId, int requestSsoSeq, String uin, String serviceCmd) {
        this(uin, serviceCmd);
        this.appId = appId;
        this.requestSsoSeq = requestSsoSeq;
    }

    public boolean isSuccess() {
        return resultCode == RESULT_SUCCESS;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setMsgSuccess() {
        resultCode = RESULT_SUCCESS;
    }

    public void setMsgFail() {
        resultCode = RESULT_FAIL;
    }

    /** A failure in the transport or the core, with its own result code (RESULT_*). */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setBusinessFail(int code) {
        setBusinessFail(code, "");
    }

    public void setBusinessFail(int code, String msg) {
        resultCode = RESULT_FAIL;
        businessFailCode = code;
        businessFailMsg = msg;
    }

    public int getBusinessFailCode() {
        return businessFailCode;
    }

    public String getBusinessFailMsg() {
        return businessFailMsg;
    }

    public String getServiceCmd() {
        return serviceCmd;
    }

    public void setServiceCmd(String serviceCmd) {
        this.serviceCmd = serviceCmd;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAppSeq() {
        return appSeq;
    }

    public void setAppSeq(int appSeq) {
        this.appSeq = appSeq;
    }

    public int getRequestSsoSeq() {
        return requestSsoSeq;
    }

    public void setRequestSsoSeq(int requestSsoSeq) {
        this.requestSsoSeq = requestSsoSeq;
    }

    public void putWupBuffer(byte[] buffer) {
        this.wupBuffer = buffer;
    }

    public byte[] getWupBuffer() {
        return wupBuffer;
    }

    public MsfCommand getMsfCommand() {
        return msfCommand;
    }

    public void setMsfCommand(MsfCommand msfCommand) {
        this.msfCommand = msfCommand;
    }

    public QCallCommand getQCallCommand() {
        return qcallCommand;
    }

    public void setQCallCommand(QCallCommand qcallCommand) {
        this.qcallCommand = qcallCommand;
    }

    public HashMap<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(HashMap<String, Object> attributes) {
        this.attributes = attributes;
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public Object getAttribute(String key, Object defValue) {
        Object v = attributes.get(key);
        return v == null ? defValue : v;
    }

    public Object addAttribute(String key, Object value) {
        return attributes.put(key, value);
    }

    @Override
    public String toString() {
        return "FromServiceMsg{cmd=" + serviceCmd + ", appSeq=" + appSeq + ", ssoSeq=" + requestSsoSeq
                + ", code=" + resultCode + ", businessFail=" + businessFailCode + "}";
    }
}
