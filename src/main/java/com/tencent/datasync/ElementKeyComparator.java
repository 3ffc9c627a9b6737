package com.tencent.datasync;

import java.util.Comparator;

/**
 * Orders Elements by the natural compareTo order of their keys. Non-Element arguments throw
 * ClassCastException, and a null key throws NullPointerException.
 */
public class ElementKeyComparator implements Comparator {
    
    public ElementKeyComparator() {}

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareElements((Element)arg0, (Element)arg1);
    }
    
    public int compareElements(Element e1, Element e2) {
        return e1.getKey().compareTo(e2.getKey());
    }
    
}
