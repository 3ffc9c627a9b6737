/*
 * Plain holder of one timestamped key/value entry with type, text and status fields.
 */
package com.tencent.lightalk.data;

public class KeyValueRecord {
    public long timestamp;
    public String key;
    public int type;
    public String value;
    public String text;
    public int status;
}
