package com.tencent.mobileqq.pb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Repeated scalar field. Elements are boxed values sized, written and read by the element type's
 * DEFAULT_INSTANCE. Written unpacked, one tag per element; a packed run is read as well.
 */
public final class PBRepeatField<T> extends MicroField {
    private final MicroField helper;
    private final List<T> value = new ArrayList<T>();

    public PBRepeatField(MicroField helper) {
        this.helper = helper;
    }

    public List<T> get() {
        return value;
    }

    public T get(int index) {
        return value.get(index);
    }

    public int size() {
        return value.size();
    }

    public boolean isEmpty() {
        return value.isEmpty();
    }

    public boolean has() {
        return !value.isEmpty();
    }

    public void add(T element) {
        value.add(element);
    }

    public void addAll(Collection<? extends T> elements) {
        value.addAll(elements);
    }

    public void set(int index, T element) {
        value.set(index, element);
    }

    /** Replaces the elements with the given ones. */
    public void set(List<T> elements) {
        List<T> copy = new ArrayList<T>(elements);
        value.clear();
        value.addAll(copy);
    }

    public void clear() {
        value.clear();
    }

    @Override
    public int computeSize(int fieldNumber) {
        int size = 0;
        for (T element : value) {
            size += helper.computeSizeDirectly(fieldNumber, element);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output, int fieldNumber) throws IOException {
        for (T element : value) {
            helper.writeToDirectly(output, fieldNumber, element);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(MicroReader input) throws IOException {
        value.add((T) helper.readFromDirectly(input));
    }

    /** Reads a packed run: one length-delimited value holding the elements back to back. */
    @SuppressWarnings("unchecked")
    void readPacked(MicroReader input) throws IOException {
        MicroReader packed = new MicroReader(input.readByteArray());
        while (!packed.isAtEnd()) {
            value.add((T) helper.readFromDirectly(packed));
        }
    }

    @Override
    public void clear(Object defaultValue) {
        value.clear();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void copyFrom(MicroField field) {
        set(((PBRepeatField<T>) field).value);
    }
}
