/*
 * A HashMap whose subclasses supply a default value; getNotNull creates and stores one for an
 * absent key, so later lookups return that same object.
 */
package com.cylera.common.map;

import java.util.HashMap;
import java.util.Map;

public abstract class SExtHashMap<K,V> extends HashMap<K, V>{
    public SExtHashMap(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public SExtHashMap(int initialCapacity) {
        super(initialCapacity);
    }

    public SExtHashMap() {
    }

    public SExtHashMap(Map<? extends K, ? extends V> map) {
        super(map);
    }

    public abstract V createDefaultValue();

    public V getNotNull(K key){
        V value = super.get(key);
        // A key explicitly mapped to null is treated as absent and replaced.
        if (value == null){
            value = createDefaultValue();
            put(key, value);
        }

        return value;
    }

    public V get(K key, V defaultValue, boolean put){
        V value = super.get(key);
        if (value == null){
            value = defaultValue;
            // With put false the map is left unchanged.
            if(put){
                put(key, value);
            }
        }

        return value;
    }

}
