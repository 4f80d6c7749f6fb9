/*
 * Loader like EntryLoader, except that it returns the value for a key wrapped in an ExpiringValue.
 */
package net.dorlelio.elitearmor.acf.lib.expiringmap;

public interface ExpiringEntryLoader<K,V> {
    ExpiringValue<V> load(K key);
}
