package com.cylera.common.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class CollectionUtil {
    
    /**
     * Drains the iterator; afterwards it has no more elements, so it cannot be reused.
     */
    public static ArrayList list(Iterator i){
        ArrayList l = new ArrayList<>();
        while(i.hasNext())
            l.add(i.next());
        return l;
    }
    
    public static Iterator iterator(Enumeration e){
        return new IteratorAdapter(e);
    }
    
    public static Enumeration enumeration(Iterator i){
        return new EnumerationAdapter(i);
    }
    
    public static String toString(Collection c){
        // A null collection throws here; only a null iterator is handled in the overload.
        return toString(c.iterator());
    }
    
    /**
     * Lists one element per line with a zero-based index, e.g. "0 - a\n1 - b\n"; empty input gives
     * "". A null element throws.
     */
    public static String toString(Iterator i){
        if (i == null)        
            return "Iterator null";
        else{
            StringBuffer buf = new StringBuffer();
            int index = 0;
            while(i.hasNext()){
                buf.append(index);
                buf.append(" - ");
                buf.append(i.next().toString());
                buf.append("\n");
                index++;
            }
            return buf.toString();
        }
    }
}
