/*
 * Stand-in for the JCE runtime's JceOutputStream (com.qq.taf.jce), which no package registry
 * serves: a small working writer of the JCE (Tars) tagged binary format. Each field starts with a
 * head byte, (tag << 4) | type, or 0xF0 | type and a tag byte for tags of 15 and up; numbers are
 * big-endian and take the smallest integer type that holds them.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final byte BYTE = 0, SHORT = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5, STRING1 = 6,
            STRING4 = 7, MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11, ZERO_TAG = 12,
            SIMPLE_LIST = 13;

    private byte[] buffer = new byte[128];
    private int position;
    private String encoding = "UTF-8";

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, position);
    }

    private void put(int value) {
        if (position == buffer.length) {
            buffer = Arrays.copyOf(buffer, buffer.length * 2);
        }
        buffer[position++] = (byte) value;
    }

    private void putBytes(byte[] bytes) {
        for (byte b : bytes) {
            put(b);
        }
    }

    private void putInt(long value, int size) {
        for (int i = size - 1; i >= 0; i--) {
            put((int) (value >>> (8 * i)));
        }
    }

    void writeHead(byte type, int tag) {
        if (tag < 15) {
            put(tag << 4 | type);
        } else if (tag < 256) {
            put(0xF0 | type);
            put(tag);
        } else {
            throw new IllegalArgumentException("tag is too large: " + tag);
        }
    }

    public void write(boolean value, int tag) {
        write((byte) (value ? 1 : 0), tag);
    }

    public void write(byte value, int tag) {
        if (value == 0) {
            writeHead(ZERO_TAG, tag);
        } else {
            writeHead(BYTE, tag);
            put(value);
        }
    }

    public void write(short value, int tag) {
        if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
            write((byte) value, tag);
        } else {
            writeHead(SHORT, tag);
            putInt(value, 2);
        }
    }

    public void write(int value, int tag) {
        if (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE) {
            write((short) value, tag);
        } else {
            writeHead(INT, tag);
            putInt(value, 4);
        }
    }

    public void write(long value, int tag) {
        if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            write((int) value, tag);
        } else {
            writeHead(LONG, tag);
            putInt(value, 8);
        }
    }

    public void write(String value, int tag) {
        byte[] bytes;
        try {
            bytes = value.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            bytes = value.getBytes();
        }
        if (bytes.length > 255) {
            writeHead(STRING4, tag);
            putInt(bytes.length, 4);
        } else {
            writeHead(STRING1, tag);
            put(bytes.length);
        }
        putBytes(bytes);
    }

    public void write(byte[] value, int tag) {
        writeHead(SIMPLE_LIST, tag);
        writeHead(BYTE, 0);
        write(value.length, 0);
        putBytes(value);
    }

    public <K, V> void write(Map<K, V> value, int tag) {
        writeHead(MAP, tag);
        write(value == null ? 0 : value.size(), 0);
        if (value != null) {
            for (Map.Entry<K, V> entry : value.entrySet()) {
                write(entry.getKey(), 0);
                write(entry.getValue(), 1);
            }
        }
    }

    public <T> void write(Collection<T> value, int tag) {
        writeHead(LIST, tag);
        write(value == null ? 0 : value.size(), 0);
        if (value != null) {
            for (T element : value) {
                write(element, 0);
            }
        }
    }

    public void write(JceStruct value, int tag) {
        writeHead(STRUCT_BEGIN, tag);
        value.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    /** Writes a value of any of the types above, chosen by its class. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void write(Object value, int tag) {
        if (value instanceof Byte) {
            write(((Byte) value).byteValue(), tag);
        } else if (value instanceof Boolean) {
            write(((Boolean) value).booleanValue(), tag);
        } else if (value instanceof Short) {
            write(((Short) value).shortValue(), tag);
        } else if (value instanceof Integer) {
            write(((Integer) value).intValue(), tag);
        } else if (value instanceof Long) {
            write(((Long) value).longValue(), tag);
        } else if (value instanceof String) {
            write((String) value, tag);
        } else if (value instanceof byte[]) {
            write((byte[]) value, tag);
        } else if (value instanceof Map) {
            write((Map) value, tag);
        } else if (value instanceof Collection) {
            write((Collection) value, tag);
        } else if (value instanceof JceStruct) {
            write((JceStruct) value, tag);
        } else {
            // This stub has no float or double writers, so a Float or Double passed here reaches
            // this exception. The JCE runtime's JceOutputStream instead writes them as FLOAT and
            // DOUBLE fields.
            throw new IllegalArgumentException("cannot write " + (value == null ? "null" : value.getClass().getName()));
        }
    }
}
