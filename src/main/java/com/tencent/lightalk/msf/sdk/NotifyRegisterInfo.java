/*
 * Carries a uin, notification ids and a string property map, serialized as JCE fields tagged 0, 1
 * and 2.
 */
package com.tencent.lightalk.msf.sdk;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The notifications a client process registers for with the service core.
 */
public class NotifyRegisterInfo extends JceStruct {
    public String uin = "";
    public ArrayList<Long> notifyIds = new ArrayList<Long>();
    public HashMap<String, String> notifyProperties = new HashMap<String, String>();

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(uin, 0);
        out.write(notifyIds, 1);
        out.write(notifyProperties, 2);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        uin = in.readString(0, true);
        // The one-element list and the one-entry map are type samples JCE needs to decode the
        // elements; their contents are not kept.
        ArrayList<Long> ids = new ArrayList<Long>();
        ids.add(0L);
        // Tags 1 and 2 are optional: when one is absent, read returns null and the field becomes
        // an empty collection, so after readFrom neither field is null.
        Object readIds = in.read(ids, 1, false);
        notifyIds = readIds != null ? (ArrayList<Long>) readIds : new ArrayList<Long>();
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("", "");
        Object readProps = in.read(props, 2, false);
        notifyProperties = readProps != null ? (HashMap<String, String>) readProps : new HashMap<String, String>();
    }
}
