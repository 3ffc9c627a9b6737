package unnamed;

import oicq.wlogin_sdk.tools.util;

/**
 * Login request entry 375: the network: SIM operator and APN with 2-byte lengths around the
 * 2-byte network kind. Framed as every entry: 2-byte id, 2-byte length, value.
 */
public class EncodedPairRequest extends PacketBuffer2 {
    public EncodedPairRequest() {
        this.commandId = 375;
    }

    public byte[] encode(byte[] simOperator, int networkType, byte[] apn) {
        byte[] op = simOperator == null ? new byte[0] : simOperator;
        byte[] ap = apn == null ? new byte[0] : apn;
        byte[] data = new byte[2 + op.length + 2 + 2 + ap.length];
        int off = putBytes(data, 0, op);
        util.int16_to_buf(data, off, networkType);
        putBytes(data, off + 2, ap);
        this.writeCommandHeader(this.commandId);
        this.append(data, data.length);
        this.writeLength();
        return this.toBytes();
    }
}
