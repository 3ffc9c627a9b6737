/*
 * Stand-in for the JCE runtime's JceInputStream (com.qq.taf.jce), which no package registry
 * serves: a small working reader of the format JceOutputStream writes. Fields are read by tag in
 * increasing order; an absent optional field leaves the given default, an absent required field
 * throws.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JceInputStream {
    private final byte[] buffer;
    private int position;
    private String encoding = "UTF-8";
    private int headType;
    private int headTag;

    public JceInputStream(byte[] buffer) {
        this(buffer, 0);
    }

    public JceInputStream(byte[] buffer, int offset) {
        this.buffer = buffer;
        this.position = offset;
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    private int get() {
        if (position >= buffer.length) {
            throw new IllegalStateException("jce: read past the end");
        }
        return buffer[position++] & 0xFF;
    }

    private long getInt(int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            value = value << 8 | get();
        }
        return value;
    }

    /** Reads a head into headType/headTag and returns its length in bytes. */
    private int readHead() {
        int first = get();
        headType = first & 0x0F;
        headTag = first >> 4;
        if (headTag == 15) {
            headTag = get();
            return 2;
        }
        return 1;
    }

    /** Moves to the field with this tag; false if the struct ends or the tag is passed first. */
    private boolean skipToTag(int tag) {
        while (position < buffer.length) {
            int start = position;
            readHead();
            if (headType == JceOutputStream.STRUCT_END || headTag > tag) {
                position = start;
                return false;
            }
            if (headTag == tag) {
                return true;
            }
            skipField(headType);
        }
        return false;
    }

    private void skipToStructEnd() {
        do {
            readHead();
            skipField(headType);
        } while (headType != JceOutputStream.STRUCT_END);
    }

    private void skipField(int type) {
        switch (type) {
            case JceOutputStream.BYTE: position += 1; break;
            case JceOutputStream.SHORT: position += 2; break;
            case JceOutputStream.INT: case JceOutputStream.FLOAT: position += 4; break;
            case JceOutputStream.LONG: case JceOutputStream.DOUBLE: position += 8; break;
            case JceOutputStream.STRING1: position += get(); break;
            case JceOutputStream.STRING4: position += (int) getInt(4); break;
            case JceOutputStream.MAP: {
                int size = read(0, 0, true);
                for (int i = 0; i < size * 2; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case JceOutputStream.LIST: {
                int size = read(0, 0, true);
                for (int i = 0; i < size; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case JceOutputStream.SIMPLE_LIST:
                readHead();
                position += read(0, 0, true);
                break;
            case JceOutputStream.STRUCT_BEGIN: skipToStructEnd(); break;
            case JceOutputStream.STRUCT_END: case JceOutputStream.ZERO_TAG: break;
            default: throw new IllegalStateException("jce: unknown type " + type);
        }
    }

    private boolean find(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            return true;
        }
        if (isRequire) {
            throw new IllegalStateException("jce: required field " + tag + " is missing");
        }
        return false;
    }

    private long readNumber(long defaultValue, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return defaultValue;
        }
        switch (headType) {
            case JceOutputStream.ZERO_TAG: return 0;
            case JceOutputStream.BYTE: return (byte) get();
            case JceOutputStream.SHORT: return (short) getInt(2);
            case JceOutputStream.INT: return (int) getInt(4);
            case JceOutputStream.LONG: return getInt(8);
            default: throw new IllegalStateException("jce: field " + tag + " is not a number");
        }
    }

    public boolean read(boolean value, int tag, boolean isRequire) {
        return readNumber(value ? 1 : 0, tag, isRequire) != 0;
    }

    public byte read(byte value, int tag, boolean isRequire) {
        return (byte) readNumber(value, tag, isRequire);
    }

    public short read(short value, int tag, boolean isRequire) {
        return (short) readNumber(value, tag, isRequire);
    }

    public int read(int value, int tag, boolean isRequire) {
        return (int) readNumber(value, tag, isRequire);
    }

    public long read(long value, int tag, boolean isRequire) {
        return readNumber(value, tag, isRequire);
    }

    public String readString(int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        int length;
        if (headType == JceOutputStream.STRING1) {
            length = get();
        } else if (headType == JceOutputStream.STRING4) {
            length = (int) getInt(4);
        } else {
            throw new IllegalStateException("jce: field " + tag + " is not a string");
        }
        if (length < 0 || length > buffer.length - position) {
            throw new IllegalStateException("jce: string of field " + tag + " runs past the end");
        }
        String value;
        try {
            value = new String(buffer, position, length, encoding);
        } catch (UnsupportedEncodingException e) {
            value = new String(buffer, position, length);
        }
        position += length;
        return value;
    }

    public byte[] read(byte[] value, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return value;
        }
        if (headType != JceOutputStream.SIMPLE_LIST) {
            throw new IllegalStateException("jce: field " + tag + " is not bytes");
        }
        readHead();
        int length = read(0, 0, true);
        if (length < 0 || length > buffer.length - position) {
            throw new IllegalStateException("jce: bytes of field " + tag + " run past the end");
        }
        byte[] bytes = new byte[length];
        System.arraycopy(buffer, position, bytes, 0, length);
        position += length;
        return bytes;
    }

    /** Reads a struct of the prototype's class into a new instance. */
    public JceStruct read(JceStruct proto, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceOutputStream.STRUCT_BEGIN) {
            throw new IllegalStateException("jce: field " + tag + " is not a struct");
        }
        JceStruct value = newInstance(proto);
        value.readFrom(this);
        skipToStructEnd();
        return value;
    }

    /**
     * Reads a value shaped like the prototype: a Map or List prototype's first entry gives the
     * element types (an empty one reads numbers, strings, bytes and nested maps and lists as they
     * come).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public <T> Object read(T proto, int tag, boolean isRequire) {
        if (proto instanceof Byte) return read(((Byte) proto).byteValue(), tag, isRequire);
        if (proto instanceof Boolean) return read(((Boolean) proto).booleanValue(), tag, isRequire);
        if (proto instanceof Short) return read(((Short) proto).shortValue(), tag, isRequire);
        if (proto instanceof Integer) return read(((Integer) proto).intValue(), tag, isRequire);
        if (proto instanceof Long) return read(((Long) proto).longValue(), tag, isRequire);
        if (proto instanceof String) return readString(tag, isRequire);
        if (proto instanceof byte[]) return read((byte[]) null, tag, isRequire);
        if (proto instanceof JceStruct) return read((JceStruct) proto, tag, isRequire);
        if (proto == null) return readAny(tag, isRequire);
        if (!find(tag, isRequire)) {
            return null;
        }
        if (proto instanceof Map && headType == JceOutputStream.MAP) {
            Map protoMap = (Map) proto;
            Object keyProto = null;
            Object valueProto = null;
            if (!protoMap.isEmpty()) {
                Map.Entry first = (Map.Entry) protoMap.entrySet().iterator().next();
                keyProto = first.getKey();
                valueProto = first.getValue();
            }
            Map result = newInstance(protoMap, HashMap.class);
            int size = read(0, 0, true);
            for (int i = 0; i < size; i++) {
                Object key = read(keyProto, 0, true);
                result.put(key, read(valueProto, 1, true));
            }
            return result;
        }
        if (proto instanceof Collection && headType == JceOutputStream.LIST) {
            Iterator it = ((Collection) proto).iterator();
            Object elementProto = it.hasNext() ? it.next() : null;
            Collection result = newInstance(proto, ArrayList.class);
            int size = read(0, 0, true);
            for (int i = 0; i < size; i++) {
                result.add(read(elementProto, 0, true));
            }
            return result;
        }
        throw new IllegalStateException("jce: field " + tag + " does not match " + proto.getClass().getName());
    }

    private Object readAny(int tag, boolean isRequire) {
        int start = position;
        if (!find(tag, isRequire)) {
            return null;
        }
        int type = headType;
        position = start;
        switch (type) {
            case JceOutputStream.ZERO_TAG: case JceOutputStream.BYTE: case JceOutputStream.SHORT:
            case JceOutputStream.INT: case JceOutputStream.LONG:
                return read(0L, tag, true);
            case JceOutputStream.STRING1: case JceOutputStream.STRING4:
                return readString(tag, true);
            case JceOutputStream.SIMPLE_LIST:
                return read((byte[]) null, tag, true);
            case JceOutputStream.MAP:
                return read(new HashMap<Object, Object>(), tag, true);
            case JceOutputStream.LIST:
                return read(new ArrayList<Object>(), tag, true);
            default:
                throw new IllegalStateException("jce: field " + tag + " needs a prototype");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Object proto, Class<?> fallback) {
        try {
            Constructor<?> constructor = proto.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            try {
                return (T) fallback.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException(e2);
            }
        }
    }

    private static JceStruct newInstance(JceStruct proto) {
        return newInstance(proto, proto.getClass());
    }
}
