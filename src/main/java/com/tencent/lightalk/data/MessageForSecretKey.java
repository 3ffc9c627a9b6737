/*
 * Carries the fields of one secret-key exchange step, stored in msgData as a RichMsg.SecretKeyRec.
 * postRead hands off to parse(), and prewrite to serial() after the base prewrite. doParse fills
 * the fields from the decoded record, and doSerial builds a fresh record from them. The three
 * byte-array fields are optional in both directions, guarded by null checks.
 */
package com.tencent.lightalk.data;

import prilaza.richMsg.RichMsg;

public class MessageForSecretKey extends ChatMessage {

    public static int REQUEST_ENCRYPTION = 1;

    public static int ACCEPT_ENCRYPTION = 2;

    public static int KEY_EXCHANGING = 3;

    public static int REQUEST_INVALID = 4;

    public static int REQUEST_FAIL = 5;

    public static int KEY_EXCHANGE_ERR = 6;

    public int subCmd;

    public long sessionId;

    public int type;

    public int g;

    public byte[] p;

    public byte[] A;

    public byte[] B;

    public long authKeyId;

    @Override
    protected void postRead() {
        parse();
    }

    @Override
    protected void prewrite() {
        super.prewrite();
        serial();
    }

    @Override
    protected void doParse() {
        RichMsg.SecretKeyRec record = new RichMsg.SecretKeyRec();
        boolean b = true;
        try {
            record = record.mergeFrom(msgData);
        } catch (Exception e) {
            e.printStackTrace();
            // Any decode failure leaves every field with the value it already held.
            b = false;
        }
        if (b) {
            subCmd = record.uint32_sub_cmd.get();
            sessionId = record.uint64_sessionid.get();
            type = record.uint32_type.get();
            g = record.uint32_g.get();
            // Each byte field is copied only when the record returns a non-null ByteStringMicro.
            // Otherwise the array keeps its earlier value, which is null on a fresh object.
            if (record.bytes_p.get() != null) {
                p = record.bytes_p.get().toByteArray();
            }
            if (record.bytes_A.get() != null) {
                A = record.bytes_A.get().toByteArray();
            }
            if (record.bytes_B.get() != null) {
                B = record.bytes_B.get().toByteArray();
            }
            authKeyId = record.uint64_auth_key_id.get();
        }
    }

    @Override
    protected void doSerial() {
        RichMsg.SecretKeyRec record = new RichMsg.SecretKeyRec();
        record.uint32_sub_cmd.set(subCmd);
        record.uint64_sessionid.set(sessionId);
        record.uint32_type.set(type);
        record.uint32_g.set(g);
        // Null arrays are skipped rather than copied, so copyFrom only ever receives a real array
        // and the record field stays unset.
        if (p != null) {
            record.bytes_p.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(p));
        }
        if (A != null) {
            record.bytes_A.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(A));
        }
        if (B != null) {
            record.bytes_B.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(B));
        }
        record.uint64_auth_key_id.set(authKeyId);
        try {
            // If encoding throws, msgData keeps whatever it held before.
            msgData = record.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MessageForSecretKey ");
        sb.append("(friendUin = ").append(com.tencent.qphone.base.util.AccountUtil.maskUin(friendUin));
        sb.append(", sessionType = ").append(sessionType);
        sb.append(", time = ").append(time);
        sb.append(", subCmd = ").append(subCmd);
        sb.append(", sessionId = ").append(sessionId);
        sb.append(", g = ").append(g);
        sb.append(", p = ").append(p);
        sb.append(", A = ").append(A);
        sb.append(", B = ").append(B);
        sb.append(", authKeyId = ").append(authKeyId);
        sb.append(")");
        return sb.toString();
    }
}
