package com.cylera.common.collection;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Enumeration over an Iterator.
 */
public class EnumerationAdapter implements Enumeration {
    private final Iterator iterator;

    public EnumerationAdapter(Iterator iterator) {
        this.iterator = iterator;
    }

    public boolean hasMoreElements() {
        return iterator.hasNext();
    }

    public Object nextElement() {
        // At the end the iterator's NoSuchElementException passes through unchanged; the
        // iterator's remove is never used.
        return iterator.next();
    }
}
