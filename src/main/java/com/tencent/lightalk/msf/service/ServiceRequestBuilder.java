/*
 * Collects the parts of an outgoing service request (command, account uin, timeout, callback flag,
 * attributes and a JCE payload) and turns them into a ToServiceMsg in buildMessage. Payload
 * structs go into an internal UniPacket through putRequestStruct, and servant and function names
 * are set on that same packet. A raw buffer given through setBuffer replaces the packet's
 * encoding. The setters may be called in any order, but a command must be set first or
 * buildMessage returns null. decodeResponse is the static counterpart that reads one keyed value
 * back out of a response buffer.
 */
package com.tencent.lightalk.msf.service;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.HashMap;

public class ServiceRequestBuilder {
    private byte[] buffer;

    private String command;

    private boolean callbackDisabled;

    /**
     * Used when the constructor receives null; setUin later overwrites it with whatever it is
     * given, null included.
     */
    private String uin = "0";
    
    private long timeout = 30000;
    
    private UniPacket packet = new UniPacket(true);

    private HashMap attributes = new HashMap();

    public ServiceRequestBuilder(String userUin) {
        packet.setEncodeName("UTF-8");
        if (userUin != null) {
            uin = userUin;
        }
    }

    public ToServiceMsg buildMessage() {
        if (command != null) {
            ToServiceMsg toServiceMsg = new ToServiceMsg(null, uin, command);
            // A timeout of zero or below leaves the message's own timeout untouched instead of
            // setting it.
            if (timeout > 0) {
                toServiceMsg.setTimeout(timeout);
            }
            if (callbackDisabled) {
                toServiceMsg.setNeedCallback(false);
            }
            // A buffer given through setBuffer takes precedence. Otherwise the packet is encoded
            // for each message, so later putRequestStruct calls reach messages built afterwards.
            toServiceMsg.putWupBuffer(buffer != null ? buffer : packet.encode());
            toServiceMsg.setAttributes(attributes);
            return toServiceMsg;
        }
        return null;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void disableCallback() {
        this.callbackDisabled = true;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public void setCommand(String command) {
        this.command = command;
    }
    
    public String getServantName(){
    	return packet.getServantName();
    }
    
    public void setServantName(String servantName){
    	packet.setServantName(servantName);
    }
    
    public String getFuncName(){
    	return packet.getFuncName();
    }
    
	public void setFuncName(String funcName){
		packet.setFuncName(funcName);
	}
	public void putRequestStruct(String key, JceStruct struct) {
        packet.put(key, struct);
	}    
    public static Object decodeResponse(byte[] buffer, String key, Object defValue) {
    	UniPacket wup = new UniPacket(true);
    	wup.setEncodeName("utf-8");
    	wup.decode(buffer);
    	return wup.getByClass(key, defValue);
    }

    public HashMap getAttributes() {
        return attributes;
    }

    public void setAttributes(HashMap attributes) {
        this.attributes = attributes;
    }
    
    public Object putAttribute(String key, Object value) {
        return this.attributes.put(key, value);
    }
    
}
