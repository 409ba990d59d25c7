/*
 * Maps each key to a LinkedList of values held in a LinkedHashMap, so keys iterate in
 * first-insertion order. add, getFirst, set, setAll and toSingleValueMap work on these lists. The
 * plain Map methods, equals, hashCode and toString pass straight to the backing map, so get,
 * values and entrySet hand out the live lists, and changes made through them show up here.
 */
package com.dorletec.mobile.konan.tsmproxy.utils;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LinkedMultiValueMap <K, V> implements MultiValueMap<K, V>, Serializable {

    private static final long serialVersionUID = -6334758059262170765L;

    /** The mutable Map that holds the keys and their associated list of values */
    private final Map<K, List<V>> backingMap;

    public LinkedMultiValueMap() {
        this.backingMap = new LinkedHashMap<K, List<V>>();
    }


    /**
     * Create a new MultiValueMap with the given initial capacity
     * @param initialCapacity  the initial capacity
     */
    public LinkedMultiValueMap(final int initialCapacity) {
        this.backingMap = new LinkedHashMap<K, List<V>>(initialCapacity);
    }


    /**
     * Create a new MultiValueMap that copies a specified Map instance
     * @param otherMap the Map whose key-value mappings are to be placed in this map
     */
    public LinkedMultiValueMap(final Map<K, List<V>> otherMap) {
        // Copies only the key-to-list mappings; the lists themselves are shared with otherMap, so
        // adding a value through either map is seen in both.
        this.backingMap = new LinkedHashMap<K, List<V>>(otherMap);
    }


    @Override
    public void add(K key, V value) {
        List<V> values = this.backingMap.get(key);
        // A key's list is created on its first add; e.g. add("a","1") then add("a","2") leaves a
        // -> [1, 2].
        if (values == null) {
            values = new LinkedList<V>();
            this.backingMap.put(key, values);
        }
        values.add(value);
    }


    @Override
    public V getFirst(K key) {
        List<V> values = this.backingMap.get(key);
        return (values != null ? values.get(0) : null);
    }


    @Override
    public void set(K key, V value) {
        // Replaces any existing values with a fresh one-element list. LinkedHashMap keeps a key's
        // original position when it is put again, so setting an existing key does not move it in
        // the order.
        List<V> values = new LinkedList<V>();
        values.add(value);
        this.backingMap.put(key, values);
    }


    @Override
    public void setAll(Map<K, V> values) {
        // Each entry goes through set, so keys in the given map lose their old values, while keys
        // not in it are left untouched.
        for (Entry<K, V> entry : values.entrySet()) {
            set(entry.getKey(), entry.getValue());
        }
    }


    @Override
    public Map<K, V> toSingleValueMap() {
        LinkedHashMap<K, V> singleValueMap = new LinkedHashMap<K, V>(this.backingMap.size());
        for (Entry<K, List<V>> entry : backingMap.entrySet()) {
            // Takes only the first value of each list, in key order; e.g. a -> [1, 2], b -> [3]
            // becomes {a=1, b=3}.
            singleValueMap.put(entry.getKey(), entry.getValue().get(0));
        }
        return singleValueMap;
    }


    // Map implementation

    @Override
    public int size() {
        return this.backingMap.size();
    }


    @Override
    public boolean isEmpty() {
        return this.backingMap.isEmpty();
    }


    @Override
    public boolean containsKey(Object key) {
        return this.backingMap.containsKey(key);
    }


    @Override
    public boolean containsValue(Object value) {
        return this.backingMap.containsValue(value);
    }


    @Override
    public List<V> get(Object key) {
        return this.backingMap.get(key);
    }


    @Override
    public List<V> put(K key, List<V> value) {
        return this.backingMap.put(key, value);
    }


    @Override
    public List<V> remove(Object key) {
        return this.backingMap.remove(key);
    }


    @Override
    public void putAll(Map<? extends K, ? extends List<V>> m) {
        this.backingMap.putAll(m);
    }


    @Override
    public void clear() {
        this.backingMap.clear();
    }

    @Override
    public Set<K> keySet() {
        return this.backingMap.keySet();
    }

    @Override
    public Collection<List<V>> values() {
        return this.backingMap.values();
    }

    @Override
    public Set<Map.Entry<K, List<V>>> entrySet() {
        return this.backingMap.entrySet();
    }


    // Object methods

    @Override
    public boolean equals(Object obj) {
        // Delegates to the backing map, so this map equals any Map with the same keys and equal
        // value lists, and hashCode stays consistent with that.
        return this.backingMap.equals(obj);
    }


    @Override
    public int hashCode() {
        return this.backingMap.hashCode();
    }


    @Override
    public String toString() {
        return this.backingMap.toString();
    }

}
