package unnamed;

/**
 * Login request entry 0x144, the device details: the device id, OS, device and model entries one
 * after another, encrypted with the login's random key. An empty key leaves them in the clear.
 */
public class LoginBodyPacket extends PacketBuffer2 {
    public LoginBodyPacket() {
        this.commandId = 0x144;
    }

    public byte[] buildPacket(byte[] deviceId, byte[] osInfo, byte[] deviceInfo, byte[] model, byte[] randomKey) {
        byte[][] parts = { deviceId, osInfo, deviceInfo, model };
        int size = 0;
        for (byte[] part : parts) {
            size += part == null ? 0 : part.length;
        }
        byte[] plain = new byte[size];
        int off = 0;
        for (byte[] part : parts) {
            if (part != null) {
                System.arraycopy(part, 0, plain, off, part.length);
                off += part.length;
            }
        }
        byte[] data = plain;
        if (randomKey != null && randomKey.length >= 16) {
            data = oicq.wlogin_sdk.tools.f.a(plain, 0, plain.length, randomKey);
        }
        this.writeCommandHeader(this.commandId);
        this.append(data, data.length);
        this.writeLength();
        return this.toBytes();
    }
}
