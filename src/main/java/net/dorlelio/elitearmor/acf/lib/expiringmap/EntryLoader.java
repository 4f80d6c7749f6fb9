/*
 * Callback that produces the value for a key, given only that key.
 */
package net.dorlelio.elitearmor.acf.lib.expiringmap;

public interface EntryLoader<K,V> {
  V load(K key);
}
