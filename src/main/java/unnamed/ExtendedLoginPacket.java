/*
 * Builds the command-262 login frame. A 98-byte plain block is filled with fixed fields, the
 * caller's byte arrays and random filler. A 24-byte key built from t2 and from t1 or msalt goes
 * through b.b, and f.a is applied to the block with that result. The output of f.a, not the plain
 * block, becomes the frame body; null arrays count as empty.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class ExtendedLoginPacket extends PacketBuffer2 {
    int version = 3;
    int appId = 5;
    int encodedLength = 98;

    public ExtendedLoginPacket() {
        this.commandId = 262;
    }

    /**
     * Fixed fields take 40 bytes and the random digest 16, so md5A, token, t2 and t3 together have
     * 42 bytes left (less with a digest longer than 16); bytes left unwritten stay zero.
     */
    public byte[] buildLoginPacket(long uin, long salt, int timeOffset, long t1, byte[] md5A, byte[] token, int loginMode,
                                   byte[] t2, long msalt, byte[] t3, int deviceType, byte[] digest, int appType) {
        if (md5A == null) {
            md5A = new byte[0];
        }

        if (token == null) {
            token = new byte[0];
        }

        if (t2 == null) {
            t2 = new byte[0];
        }

        if (t3 == null) {
            t3 = new byte[0];
        }

        if (digest == null) {
            digest = new byte[0];
        }

        byte[] packet = new byte[this.encodedLength];
        util.int16_to_buf(packet, 0, this.version);
        util.int32_to_buf(packet, 2, util.get_rand_32());
        util.int32_to_buf(packet, 6, this.appId);
        // The cast keeps only the low 32 bits of uin.
        util.int32_to_buf(packet, 10, (int)uin);
        util.int32_to_buf(packet, 14, timeOffset);
        util.int64_to_buf(packet, 18, t1);
        System.arraycopy(md5A, 0, packet, 26, md5A.length);
        int pos = 26 + md5A.length;
        System.arraycopy(token, 0, packet, pos, token.length);
        pos += token.length;
        util.int8_to_buf(packet, pos, loginMode);
        ++pos;
        System.arraycopy(t2, 0, packet, pos, t2.length);
        pos += t2.length;
        System.arraycopy(t3, 0, packet, pos, t3.length);
        pos += t3.length;
        util.int32_to_buf(packet, pos, 0);
        pos += 4;
        util.int8_to_buf(packet, pos, deviceType);
        ++pos;
        if (digest != null && digest.length > 0) {
            System.arraycopy(digest, 0, packet, pos, digest.length);
            pos += digest.length;
        } else {
            // the random filler is copied into the packet's digest slot
            byte[] defaultDigest = new byte[16];
            util.int32_to_buf(defaultDigest, 0, util.get_rand_32());
            util.int32_to_buf(defaultDigest, 4, util.get_rand_32());
            util.int32_to_buf(defaultDigest, 8, util.get_rand_32());
            util.int32_to_buf(defaultDigest, 12, util.get_rand_32());
            System.arraycopy(defaultDigest, 0, packet, pos, defaultDigest.length);
            pos += defaultDigest.length;
        }

        // salt takes 4 bytes here, which is why pos advances by 4, not 8.
        util.int64_to_buf32(packet, pos, salt);
        pos += 4;
        util.int32_to_buf(packet, pos, appType);
        pos += 4;
        // Key layout: t2 at bytes 0–15 and an 8-byte value at 16–23, which is t1 when msalt is 0
        // and msalt otherwise; a t2 longer than 16 bytes has its tail overwritten by that value.
        byte[] key = new byte[24];
        System.arraycopy(t2, 0, key, 0, t2.length);
        if (msalt == 0L) {
            util.int64_to_buf(key, 16, t1);
        } else {
            util.int64_to_buf(key, 16, msalt);
        }

        byte[] iv = oicq.wlogin_sdk.tools.b.b(key);
        byte[] data = oicq.wlogin_sdk.tools.f.a(packet, 0, packet.length, iv);
        // encodedLength takes the output size, so the appended body follows f.a's length rather
        // than 98, and a later call on the same instance would size its block from this new value.
        this.encodedLength = data.length;
        util.LOGI("msalt " + msalt);
        this.writeCommandHeader(this.commandId);
        this.append(data, this.encodedLength);
        this.writeLength();
        return this.toBytes();
    }
}
