/*
 * Holds a list of messages of one class. It is present on the wire once per element, in list
 * order, each occurrence a length-delimited message under the same field number. Each readFrom
 * call handles one occurrence: it makes a fresh element, fills it from the reader and appends it,
 * so repeated tags build the list in wire order. copyFrom builds new element objects instead of
 * sharing the source's. An empty list has size 0, writes nothing and reports has() as false.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Repeated message field. Each element is written as its own length-delimited value.
 */
@SuppressWarnings("rawtypes")
public final class PBRepeatMessageField<T extends MessageMicro> extends MicroField {
    /**
     * Class used by MessageMicro.newInstance to create every element that readFrom and copyFrom
     * add.
     */
    private final Class<T> elementClass;
    /**
     * get() returns this list itself, so changes made through it change the field directly.
     */
    private final List<T> value = new ArrayList<T>();

    public PBRepeatMessageField(Class<T> elementClass) {
        this.elementClass = elementClass;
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
        // The copy is taken before clear, so set(get()) keeps the elements instead of emptying the
        // list.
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
            // Each element contributes its own tag, length prefix and body.
            size += CodedOutputStreamMicro.computeMessageSize(fieldNumber, element);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output, int fieldNumber) throws IOException {
        for (T element : value) {
            output.writeMessage(fieldNumber, element);
        }
    }

    @Override
    public void readFrom(MicroReader input) throws IOException {
        // A new instance is made for each occurrence, so elements never share state with one
        // another.
        T element = MessageMicro.newInstance(elementClass);
        input.readMessage(element);
        value.add(element);
    }

    @Override
    public void clear(Object defaultValue) {
        // The default is ignored; a repeated field always resets to empty.
        value.clear();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void copyFrom(MicroField field) {
        // Without this check, clear would empty the source list before the loop could read it.
        if (field == this) {
            return;
        }
        value.clear();
        for (Object source : ((PBRepeatMessageField) field).value) {
            T element = MessageMicro.newInstance(elementClass);
            // Each element is a new instance filled by its copyFrom from the source element, so
            // the two lists hold distinct element objects.
            element.copyFrom((MicroField) source);
            value.add(element);
        }
    }
}
