/*
 * Callback that receives a key and its value when that entry is reported expired.
 */
package net.dorlelio.elitearmor.acf.lib.expiringmap;

public interface ExpirationListener<K,V> {
    void expired(K key, V value);
}
