package com.beldabex.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of at most maxSize entries that drops its eldest entry when full. Its operations lock
 * on getSyncObject().
 */
public class CacheMap<K, V> extends LinkedHashMap<K, V> {
    /**
     * Kept constant so a serialized map can be read back by the same class.
     */
    private static final long serialVersionUID = 1L;

    private final int maxSize;
    private final Object syncObject = new Object();

    /**
     * @param maxSize the most entries kept
     * @param accessOrder true: the least recently used entry goes first; false: the first put
     */
    public CacheMap(int maxSize, boolean accessOrder) {
        super(16, 0.75f, accessOrder);
        this.maxSize = maxSize;
    }

    public Object getSyncObject() {
        return syncObject;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // LinkedHashMap asks this after every put, so the map grows at most one past maxSize
        // before the eldest goes. With maxSize 0 the entry just put is dropped.
        return size() > maxSize;
    }

    @Override
    public V get(Object key) {
        // In access order a get moves the entry to the end, so even a read changes the map.
        synchronized (syncObject) {
            return super.get(key);
        }
    }

    @Override
    public V put(K key, V value) {
        synchronized (syncObject) {
            return super.put(key, value);
        }
    }

    @Override
    public V remove(Object key) {
        synchronized (syncObject) {
            return super.remove(key);
        }
    }

    @Override
    public void clear() {
        synchronized (syncObject) {
            super.clear();
        }
    }
}
