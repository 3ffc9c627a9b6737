package com.tencent.mobileqq.pb;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of every protocol message. A message class lists its fields once, in a static FieldMap
 * (tags, field names, defaults), and the fields themselves are public members read by reflection
 * when the message is written or read. A message is also a field of its parent: it is written
 * there when its has flag is raised (set(), mergeFrom() and setHasFlag(true) raise it) or when
 * anything in it is set.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class MessageMicro<T extends MessageMicro<T>> extends FlaggedField {

    /** The tags (field number << 3 | wire type), names and defaults of one message class. */
    public static final class FieldMap {
        final int[] tags;
        final String[] names;
        final Object[] defaults;
        final Class<?> messageClass;
        private volatile Field[] fields;

        FieldMap(int[] tags, String[] names, Object[] defaults, Class<?> messageClass) {
            this.tags = tags;
            this.names = names;
            this.defaults = defaults;
            this.messageClass = messageClass;
        }

        private Field[] fields() {
            Field[] result = fields;
            if (result == null) {
                result = new Field[names.length];
                for (int i = 0; i < names.length; i++) {
                    try {
                        result[i] = messageClass.getDeclaredField(names[i]);
                        result[i].setAccessible(true);
                    } catch (NoSuchFieldException e) {
                        throw new IllegalStateException(messageClass.getName() + " has no field " + names[i], e);
                    }
                }
                fields = result;
            }
            return result;
        }

        /** The field object at index i of the given message; an unset message field is created. */
        MicroField field(MessageMicro message, int i) {
            Field field = fields()[i];
            try {
                MicroField value = (MicroField) field.get(message);
                if (value == null && MessageMicro.class.isAssignableFrom(field.getType())
                        && !Modifier.isFinal(field.getModifiers())) {
                    value = newInstance((Class<? extends MessageMicro>) field.getType());
                    field.set(message, value);
                }
                return value;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        int indexOfTag(int tag) {
            for (int i = 0; i < tags.length; i++) {
                if (tags[i] == tag) {
                    return i;
                }
            }
            return -1;
        }

        int indexOfFieldNumber(int fieldNumber) {
            for (int i = 0; i < tags.length; i++) {
                if (tags[i] >>> 3 == fieldNumber) {
                    return i;
                }
            }
            return -1;
        }
    }

    private static final FieldMap EMPTY_MAP = new FieldMap(new int[0], new String[0], new Object[0], Object.class);
    private static final Map<Class<?>, FieldMap> FIELD_MAPS = new ConcurrentHashMap<Class<?>, FieldMap>();

    protected static FieldMap initFieldMap(int[] tags, String[] fieldNames, Object[] defaults, Class<?> messageClass) {
        FieldMap map = new FieldMap(tags, fieldNames, defaults, messageClass);
        FIELD_MAPS.put(messageClass, map);
        return map;
    }

    static <M extends MessageMicro> M newInstance(Class<M> messageClass) {
        try {
            Constructor<M> constructor = messageClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + messageClass.getName(), e);
        }
    }

    private FieldMap fieldMap() {
        FieldMap map = FIELD_MAPS.get(getClass());
        return map != null ? map : EMPTY_MAP;
    }

    public T get() {
        return (T) this;
    }

    /** Copies every field of the given message into this one and raises the has flag. */
    public void set(T message) {
        copyFrom(message);
        setHasFlag(true);
    }

    public int getSerializedSize() {
        FieldMap map = fieldMap();
        int size = 0;
        for (int i = 0; i < map.tags.length; i++) {
            MicroField field = map.field(this, i);
            if (field != null) {
                size += field.computeSize(map.tags[i] >>> 3);
            }
        }
        return size;
    }

    /** Writes the fields of this message, without a tag or length of its own. */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        FieldMap map = fieldMap();
        for (int i = 0; i < map.tags.length; i++) {
            MicroField field = map.field(this, i);
            if (field != null) {
                field.writeTo(output, map.tags[i] >>> 3);
            }
        }
    }

    public byte[] toByteArray() {
        CodedOutputStreamMicro output = new CodedOutputStreamMicro(getSerializedSize());
        try {
            writeTo(output);
        } catch (IOException e) {
            throw new IllegalStateException("Writing to a byte array threw an IOException", e);
        }
        return output.toByteArray();
    }

    /** Reads the fields in the given bytes into this message; unknown fields are skipped. */
    public T mergeFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        try {
            mergeFrom(new MicroReader(data));
        } catch (InvalidProtocolBufferMicroException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferMicroException(e.getMessage());
        }
        return (T) this;
    }

    public T mergeFrom(MicroReader input) throws IOException {
        FieldMap map = fieldMap();
        int tag;
        while ((tag = input.readTag()) != 0) {
            int i = map.indexOfTag(tag);
            if (i >= 0) {
                map.field(this, i).readFrom(input);
                continue;
            }
            i = map.indexOfFieldNumber(tag >>> 3);
            if (i >= 0 && (tag & 7) == CodedOutputStreamMicro.WIRETYPE_LENGTH_DELIMITED
                    && map.field(this, i) instanceof PBRepeatField) {
                ((PBRepeatField) map.field(this, i)).readPacked(input);
                continue;
            }
            input.skipField(tag);
        }
        setHasFlag(true);
        return (T) this;
    }

    private boolean shouldWrite() {
        return has() || getSerializedSize() > 0;
    }

    @Override
    public int computeSize(int fieldNumber) {
        return shouldWrite() ? CodedOutputStreamMicro.computeMessageSize(fieldNumber, this) : 0;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output, int fieldNumber) throws IOException {
        if (shouldWrite()) {
            output.writeMessage(fieldNumber, this);
        }
    }

    @Override
    public void readFrom(MicroReader input) throws IOException {
        input.readMessage(this);
    }

    /** Resets every field to its default and lowers the has flag. */
    public void clear() {
        FieldMap map = fieldMap();
        for (int i = 0; i < map.tags.length; i++) {
            MicroField field = map.field(this, i);
            if (field != null) {
                field.clear(map.defaults[i]);
            }
        }
        setHasFlag(false);
    }

    @Override
    public void clear(Object defaultValue) {
        clear();
    }

    @Override
    protected void copyFrom(MicroField source) {
        if (source == this) {
            return;
        }
        MessageMicro other = (MessageMicro) source;
        FieldMap map = fieldMap();
        for (int i = 0; i < map.tags.length; i++) {
            MicroField from = map.field(other, i);
            MicroField to = map.field(this, i);
            if (from != null && to != null) {
                to.copyFrom(from);
            }
        }
        setHasFlag(other.has());
    }
}
