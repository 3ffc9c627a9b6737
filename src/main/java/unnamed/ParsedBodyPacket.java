/*
 * Frame type 261 whose body holds two length-prefixed byte fields; isValid checks that both fit
 * and records their offsets and lengths, which the two getters then copy out.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class ParsedBodyPacket extends PacketBuffer2 {
    int secondLength = 0;
    int firstLength = 0;
    int secondOffset = 0;
    int firstOffset = 0;

    public ParsedBodyPacket() {
        this.commandId = 261;
    }

    /**
     * Example: firstLength 3 puts the second length at buffer offset 9 and secondOffset at 11, and
     * the body must hold at least 7 + secondLength bytes.
     */
    @Override
    public Boolean isValid() {
        if (this.bodyLength < 2) {
            return false;
        } else {
            this.firstLength = util.buf_to_int16(this.buffer, this.headerLength);
            if (this.bodyLength < this.firstLength + 2 + 2) {
                return false;
            } else {
                this.secondLength = util.buf_to_int16(this.buffer, this.headerLength + 2 + this.firstLength);
                if (this.bodyLength < this.firstLength + 2 + 2 + this.secondLength) {
                    return false;
                } else {
                    this.firstOffset = this.headerLength + 2;
                    this.secondOffset = this.firstLength + 2 + 2 + this.headerLength;
                    return true;
                }
            }
        }
    }

    /**
     * Until isValid has succeeded the length is 0, so an empty array is returned.
     */
    public byte[] getSecondField() {
        byte[] result = new byte[this.secondLength];
        if (this.secondLength > 0) {
            System.arraycopy(this.buffer, this.secondOffset, result, 0, this.secondLength);
        }

        return result;
    }

    public byte[] getFirstField() {
        byte[] result = new byte[this.firstLength];
        if (this.firstLength > 0) {
            System.arraycopy(this.buffer, this.firstOffset, result, 0, this.firstLength);
        }

        return result;
    }
}
