/*
 * Builds two byte layouts from client device and network details. buildBody first adds up every
 * field width into bodyLength, then writes the fields in that same order with a running offset,
 * and passes the array to the inherited buildPacket. The size formula and the write sequence must
 * therefore change together. Most variable fields carry a one-byte length, so each must stay under
 * 256 bytes. A null loalip becomes empty and a missing or wrong-sized iparray becomes zeros, but
 * the other arrays must be non-null. buildPacket(int, ...) builds a separate 0x16e entry and does
 * not touch bodyLength.
 */
package unnamed;

import android.os.Build;

import oicq.wlogin_sdk.tools.util;

public class DeviceInfoPacket extends BasePacket2 {
    public byte[] buildBody(byte[] ipv4, byte[] guid, byte[] imei,
            int ipstate, int iploc, int mask, long ssoclientver,
            long appclientver, byte[] iparray, byte[] iparray_gprs,
            byte[] payload, byte[] loalip, long sdkver, byte[] ptMinStr) {
        String osVersion = Build.VERSION.RELEASE;
        if (loalip == null) {
            loalip = new byte[0];
        }
        // Each prefixed field costs one length byte plus its data. The fixed parts are the
        // protocol byte, three flag bytes, two 4-byte numbers (ssoclientver and the address) and
        // the extension count byte. loalip and ptMinStr each take a tag and a length byte, and the
        // appclientver entry takes 6 bytes (tag, length 4, four value bytes). For example, a
        // 4-byte ipv4 contributes 5 bytes.
        int hash = ipv4.length + 1 + 1 + 1 + osVersion.length() + 1
                + guid.length + 1 + imei.length + 1 + 1 + 1 + 4 + 4 + 1
                + iparray_gprs.length + 1 + payload.length + 1 + (loalip.length + 2)
                + (ptMinStr.length + 2) + 6;
        // The optional sdkver entry adds a tag, a length byte and 8 value bytes, which is 10 in
        // all.
        if (sdkver != 0) {
            hash += 10;
        }
        bodyLength = hash;
        byte[] packet = new byte[bodyLength];
        util.int8_to_buf(packet, 0, ipv4.length);
        System.arraycopy(ipv4, 0, packet, 1, ipv4.length);
        int offset = ipv4.length + 1;
        util.int8_to_buf(packet, offset, protocolVersion);
        offset++;
        // The OS version's character count serves as both the length byte and the number of bytes
        // copied.
        util.int8_to_buf(packet, offset, osVersion.length());
        offset++;
        System.arraycopy(osVersion.getBytes(), 0, packet, offset,
                osVersion.length());
        offset += osVersion.length();
        util.int8_to_buf(packet, offset, guid.length);
        offset++;
        System.arraycopy(guid, 0, packet, offset, guid.length);
        offset += guid.length;
        util.int8_to_buf(packet, offset, imei.length);
        offset++;
        System.arraycopy(imei, 0, packet, offset, imei.length);
        offset += imei.length;
        util.int8_to_buf(packet, offset, ipstate);
        offset++;
        util.int8_to_buf(packet, offset, iploc);
        offset++;
        util.int8_to_buf(packet, offset, mask);
        offset++;
        // Only 4 bytes of the long are written, so the offset advances by 4 to match the size
        // formula.
        util.int64_to_buf32(packet, offset, ssoclientver);
        offset += 4;
        // Four-byte address, or zero when none of that size is given
        if (iparray != null && iparray.length == 4) {
            System.arraycopy(iparray, 0, packet, offset, 4);
        } else {
            util.int32_to_buf(packet, offset, 0);
        }
        offset += 4;
        util.int8_to_buf(packet, offset, iparray_gprs.length);
        offset++;
        System.arraycopy(iparray_gprs, 0, packet, offset, iparray_gprs.length);
        offset += iparray_gprs.length;
        util.int8_to_buf(packet, offset, payload.length);
        offset++;
        System.arraycopy(payload, 0, packet, offset, payload.length);
        offset += payload.length;
        // The count tells the reader how many tagged entries follow: loalip (tag 1), ptMinStr (tag
        // 4), appclientver (tag 6), and sdkver (tag 2) only when sdkver is nonzero.
        int ext_count = sdkver != 0 ? 4 : 3;
        util.int8_to_buf(packet, offset, ext_count);
        offset++;
        util.int8_to_buf(packet, offset, 1);
        offset++;
        util.int8_to_buf(packet, offset, loalip.length);
        offset++;
        System.arraycopy(loalip, 0, packet, offset, loalip.length);
        offset += loalip.length;
        util.int8_to_buf(packet, offset, 4);
        offset++;
        util.int8_to_buf(packet, offset, ptMinStr.length);
        offset++;
        System.arraycopy(ptMinStr, 0, packet, offset, ptMinStr.length);
        offset += ptMinStr.length;
        util.int8_to_buf(packet, offset, 6);
        offset++;
        util.int8_to_buf(packet, offset, 4);
        offset++;
        util.int64_to_buf32(packet, offset, appclientver);
        offset += 4;
        // This must mirror the sdkver check in the size computation, because the extra 10 bytes
        // exist in the array only when that check passed.
        if (sdkver != 0) {
            util.int8_to_buf(packet, offset, 2);
            offset++;
            util.int8_to_buf(packet, offset, 8);
            offset++;
            util.int64_to_buf(packet, offset, sdkver);
            offset += 8;
        }
        return buildPacket(packet);
    }

    public DeviceInfoPacket() {
        commandId = 10;
    }

    /**
     * The device entry (0x16e) of a login request: install, id-available and id-changed flags (a
     * byte each), 4 bytes of id flags, then model, device id and brand, each with a 2-byte
     * length; framed with a 2-byte id and a 2-byte length.
     */
    public byte[] buildPacket(int installFlag, int idAvailableFlag, int idChangedFlag, int idFlags, byte[] model,
            byte[] deviceId, byte[] brand) {
        // Null fields become empty arrays, so each still takes its 2-byte length prefix with a
        // value of zero.
        byte[][] fields = { model == null ? new byte[0] : model, deviceId == null ? new byte[0] : deviceId,
                brand == null ? new byte[0] : brand };
        // The fixed part is 4 header bytes, 3 flag bytes and 4 bytes of id flags, and each field
        // adds 2 plus its length. For example, a 3-byte model, a 15-byte device id and an empty
        // brand give 11 + 5 + 17 + 2 = 35.
        int size = 4 + 3 + 4;
        for (byte[] field : fields) {
            size += 2 + field.length;
        }
        byte[] out = new byte[size];
        util.int16_to_buf(out, 0, 0x16e);
        // The length excludes the 4-byte header, so it is 31 in the example above.
        util.int16_to_buf(out, 2, size - 4);
        util.int8_to_buf(out, 4, installFlag);
        util.int8_to_buf(out, 5, idAvailableFlag);
        util.int8_to_buf(out, 6, idChangedFlag);
        util.int32_to_buf(out, 7, idFlags);
        int off = 11;
        for (byte[] field : fields) {
            off = PacketBuffer2.putBytes(out, off, field);
        }
        return out;
    }
}
