/*
 * Stand-in for the JCE runtime's UniPacket (com.qq.jce.wup), which no package registry serves: a
 * small working request/response packet. encode() writes a 4-byte big-endian total length, then
 * the JCE fields version (1), packet type (2), message type (3), request id (4), servant name (5),
 * function name (6), the named values (7, as bytes), timeout (8), context (9) and status (10).
 * The named values are a map of name to JCE bytes in version 3, and of name to (class name to
 * JCE bytes) in version 2. decode() reads the same layout back.
 */
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class UniPacket {
    private short version;
    private String encodeName = "UTF-8";
    private int requestId;
    private String servantName = "";
    private String funcName = "";
    private final HashMap<String, byte[]> values = new HashMap<String, byte[]>();
    private final HashMap<String, String> typeNames = new HashMap<String, String>();

    public UniPacket() {
        this(false);
    }

    public UniPacket(boolean useVersion3) {
        this.version = (short) (useVersion3 ? 3 : 2);
    }

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    /** Stores a value (a JceStruct, number, string, bytes, map or list) under a name. */
    public <T> void put(String name, T value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("put key or value can not be null");
        }
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding(encodeName);
        out.write(value, 0);
        values.put(name, out.toByteArray());
        typeNames.put(name, value.getClass().getName());
    }

    /** Reads the value stored under a name in the prototype's shape; null when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T getByClass(String name, T proto) {
        byte[] bytes = values.get(name);
        if (bytes == null) {
            return null;
        }
        JceInputStream in = new JceInputStream(bytes);
        in.setServerEncoding(encodeName);
        return (T) in.read(proto, 0, true);
    }

    public byte[] encode() {
        JceOutputStream data = new JceOutputStream();
        data.setServerEncoding(encodeName);
        if (version == 3) {
            data.write(values, 0);
        } else {
            HashMap<String, HashMap<String, byte[]>> typed = new HashMap<String, HashMap<String, byte[]>>();
            for (Map.Entry<String, byte[]> entry : values.entrySet()) {
                HashMap<String, byte[]> one = new HashMap<String, byte[]>();
                one.put(typeNames.get(entry.getKey()), entry.getValue());
                typed.put(entry.getKey(), one);
            }
            data.write(typed, 0);
        }
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding(encodeName);
        out.write(version, 1);
        out.write((byte) 0, 2);
        out.write(0, 3);
        out.write(requestId, 4);
        out.write(servantName, 5);
        out.write(funcName, 6);
        out.write(data.toByteArray(), 7);
        out.write(0, 8);
        out.write(new HashMap<String, String>(), 9);
        out.write(new HashMap<String, String>(), 10);
        byte[] body = out.toByteArray();
        return ByteBuffer.allocate(4 + body.length).putInt(4 + body.length).put(body).array();
    }

    /** Reads a packet written by encode(); the buffer starts with its 4-byte length. */
    @SuppressWarnings("unchecked")
    public void decode(byte[] buffer) {
        if (buffer == null || buffer.length < 4) {
            throw new IllegalArgumentException("decode buffer is shorter than its length field");
        }
        JceInputStream in = new JceInputStream(buffer, 4);
        in.setServerEncoding(encodeName);
        version = in.read(version, 1, true);
        in.read((byte) 0, 2, true);
        in.read(0, 3, true);
        requestId = in.read(0, 4, true);
        servantName = in.readString(5, true);
        funcName = in.readString(6, true);
        byte[] data = in.read(new byte[0], 7, true);
        JceInputStream dataIn = new JceInputStream(data);
        dataIn.setServerEncoding(encodeName);
        values.clear();
        typeNames.clear();
        if (version == 3) {
            HashMap<String, byte[]> proto = new HashMap<String, byte[]>();
            proto.put("", new byte[0]);
            Map<String, byte[]> plain = (Map<String, byte[]>) dataIn.read(proto, 0, false);
            if (plain != null) {
                values.putAll(plain);
            }
        } else {
            HashMap<String, byte[]> inner = new HashMap<String, byte[]>();
            inner.put("", new byte[0]);
            HashMap<String, HashMap<String, byte[]>> proto = new HashMap<String, HashMap<String, byte[]>>();
            proto.put("", inner);
            Map<String, Map<String, byte[]>> typed = (Map<String, Map<String, byte[]>>) dataIn.read(proto, 0, false);
            if (typed != null) {
                for (Map.Entry<String, Map<String, byte[]>> entry : typed.entrySet()) {
                    for (Map.Entry<String, byte[]> one : entry.getValue().entrySet()) {
                        values.put(entry.getKey(), one.getValue());
                        typeNames.put(entry.getKey(), one.getKey());
                    }
                }
            }
        }
    }
}
