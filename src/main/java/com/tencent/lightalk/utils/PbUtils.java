package com.tencent.lightalk.utils;

/**
 * Helpers for the protobuf bodies the messaging service carries.
 */
public class PbUtils {

    /**
     * The protobuf body of a wup buffer. A buffer as the server frames it starts with its total
     * length (4 bytes, big-endian, counting those 4 bytes); that header is dropped. A buffer
     * without it (already unframed) is returned as it is.
     */
    public static byte[] decodeWupBuffer(byte[] buffer) {
        if (buffer == null || buffer.length < 4) {
            return buffer;
        }
        int length = ((buffer[0] & 0xff) << 24) | ((buffer[1] & 0xff) << 16) | ((buffer[2] & 0xff) << 8)
                | (buffer[3] & 0xff);
        if (length != buffer.length) {
            return buffer;
        }
        byte[] body = new byte[buffer.length - 4];
        System.arraycopy(buffer, 4, body, 0, body.length);
        return body;
    }
}
