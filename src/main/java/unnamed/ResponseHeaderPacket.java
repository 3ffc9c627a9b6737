/*
 * Frame type 282 whose body is 2 header bytes, a flag byte, a type byte, a 1-byte payload length
 * and the payload; isValid checks that the payload fits and stores its length for getPayload.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class ResponseHeaderPacket extends PacketBuffer2 {
    public int payloadLength = 0;

    public ResponseHeaderPacket() {
        this.commandId = 282;
    }

    @Override
    public Boolean isValid() {
        // 5 bytes are needed to reach the length byte at body offset 4; a length of 10 then
        // requires a body of at least 15 bytes.
        if (this.bodyLength < 5) {
            return false;
        } else {
            int payloadLen = util.buf_to_int8(this.buffer, this.headerLength + 2 + 1 + 1);
            if (this.bodyLength < payloadLen + 5) {
                return false;
            } else {
                this.payloadLength = payloadLen;
                return true;
            }
        }
    }

    /**
     * The byte getters read fixed positions without checking bodyLength.
     */
    public byte[] getHeaderBytes() {
        byte[] result = new byte[2];
        System.arraycopy(this.buffer, this.headerLength, result, 0, 2);
        return result;
    }

    public byte[] getFlagByte() {
        byte[] result = new byte[1];
        System.arraycopy(this.buffer, this.headerLength + 2, result, 0, 1);
        return result;
    }

    public byte[] getTypeByte() {
        byte[] result = new byte[1];
        System.arraycopy(this.buffer, this.headerLength + 2 + 1, result, 0, 1);
        return result;
    }

    /**
     * payloadLength stays 0 until isValid succeeds, which gives an empty array.
     */
    public byte[] getPayload() {
        byte[] result = new byte[this.payloadLength];
        System.arraycopy(this.buffer, this.headerLength + 2 + 1 + 1 + 1, result, 0, this.payloadLength);
        return result;
    }
}
