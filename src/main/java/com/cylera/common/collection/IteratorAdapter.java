package com.cylera.common.collection;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Iterator over an Enumeration; it cannot remove elements.
 */
public class IteratorAdapter implements Iterator {
    private final Enumeration enumeration;

    public IteratorAdapter(Enumeration enumeration) {
        this.enumeration = enumeration;
    }

    public boolean hasNext() {
        return enumeration.hasMoreElements();
    }

    public Object next() {
        return enumeration.nextElement();
    }

    public void remove() {
        // Always throws: an Enumeration gives no way to remove the element it has just returned.
        throw new UnsupportedOperationException("remove");
    }
}
