package unnamed;

import oicq.wlogin_sdk.tools.util;

/**
 * Login request entry 322: web domains: a 2-byte count, then each name with a 2-byte length.
 * Framed as every entry: 2-byte id, 2-byte length, value.
 */
public class StringListRequest extends PacketBuffer2 {
    public StringListRequest() {
        this.commandId = 322;
    }

    public byte[] encode(java.util.List names) {
        java.util.ArrayList<byte[]> items = new java.util.ArrayList<byte[]>();
        int size = 2;
        for (Object name : names) {
            byte[] item = String.valueOf(name).getBytes();
            items.add(item);
            size += 2 + item.length;
        }
        byte[] data = new byte[size];
        util.int16_to_buf(data, 0, items.size());
        int off = 2;
        for (byte[] item : items) {
            off = putBytes(data, off, item);
        }
        this.writeCommandHeader(this.commandId);
        this.append(data, data.length);
        this.writeLength();
        return this.toBytes();
    }
}
