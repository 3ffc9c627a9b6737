/*
 * Stand-in for the JCE runtime's JceStruct (com.qq.taf.jce), which no package registry serves: the
 * base of a record that writes and reads its own tagged fields.
 */
package com.qq.taf.jce;

public abstract class JceStruct implements java.io.Serializable {
    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);

    public byte[] toByteArray() {
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        return out.toByteArray();
    }
}
