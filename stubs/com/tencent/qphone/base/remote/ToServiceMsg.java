/*
 * Stand-in for the messaging framework's client SDK (com.tencent.qphone.base): a request a client
 * hands to the service core: command, account, body, attributes and extras.
 */
package com.tencent.qphone.base.remote;

import android.os.Bundle;

import com.tencent.lightalk.msf.sdk.MsfCommand;
import com.tencent.lightalk.msf.sdk.QCallCommand;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike the framework's ToServiceMsg, which is Parcelable so that a request can be handed to the
 * service process, this stub is plain data that cannot be written to a Parcel, and its
 * actionListener only reaches code in the same process.
 */
public class ToServiceMsg {
    private static final AtomicInteger appSeqFactory = new AtomicInteger(0);

    private String serviceName;
    private String uin;
    private String serviceCmd;
    private int appId;
    private final int appSeq;
    private int requestSsoSeq = -1;
    private long timeout = -1L;
    private boolean needCallback = true;
    private boolean needRemindSlowNetwork;
    private byte[] wupBuffer = new byte[0];
    private MsfCommand msfCommand;
    private QCallCommand qcallCommand = QCallCommand.useMsfCommand;
    private HashMap<String, Object> attributes = new HashMap<String, Object>();

    public Bundle extraData = new Bundle();
    public IBaseActionListener actionListener;

    public ToServiceMsg(String serviceName, String uin, String serviceCmd) {
        this.serviceName = serviceName;
        this.uin = uin;
        this.serviceCmd = serviceCmd;
        this.appSeq = appSeqFactory.incrementAndGet();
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

    public int getRequestSsoSeq() {
        return requestSsoSeq;
    }

    public void setRequestSsoSeq(int requestSsoSeq) {
        this.requestSsoSeq = requestSsoSeq;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public boolean isNeedCallback() {
        return needCallback;
    }

    public void setNeedCallback(boolean needCallback) {
        this.needCallback = needCallback;
    }

    public boolean isNeedRemindSlowNetwork() {
        return needRemindSlowNetwork;
    }

    public void setNeedRemindSlowNetwork(boolean needRemindSlowNetwork) {
        this.needRemindSlowNetwork = needRemindSlowNetwork;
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
        return "ToServiceMsg{cmd=" + serviceCmd + ", appSeq=" + appSeq + ", ssoSeq=" + requestSsoSeq
                + ", msfCommand=" + msfCommand + ", qcallCommand=" + qcallCommand + "}";
    }
}
