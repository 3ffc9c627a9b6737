package unnamed;

/**
 * Login request entry 0x124, the operating system and network: OS name, OS version, the 2-byte
 * network kind, SIM operator, a reserved field and APN, each byte field with a 2-byte length.
 */
public class OsInfoPacket extends PacketBuffer2 {
    public OsInfoPacket() {
        this.commandId = 0x124;
    }

    public byte[] buildPacket(byte[] osType, byte[] osVersion, int networkType, byte[] simOperator, byte[] reserved,
            byte[] apn) {
        byte[][] fields = { osType, osVersion, simOperator, reserved, apn };
        int size = 2;
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] == null) {
                fields[i] = new byte[0];
            }
            size += 2 + fields[i].length;
        }
        byte[] data = new byte[size];
        int off = putBytes(data, 0, fields[0]);
        off = putBytes(data, off, fields[1]);
        oicq.wlogin_sdk.tools.util.int16_to_buf(data, off, networkType);
        off += 2;
        off = putBytes(data, off, fields[2]);
        off = putBytes(data, off, fields[3]);
        putBytes(data, off, fields[4]);
        this.writeCommandHeader(this.commandId);
        this.append(data, data.length);
        this.writeLength();
        return this.toBytes();
    }
}
