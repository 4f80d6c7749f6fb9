/*
 * Two-constant enum naming the expiration modes ACCESSED and CREATED.
 */
package net.dorlelio.elitearmor.acf.lib.expiringmap;

public enum ExpirationPolicy {
    ACCESSED,CREATED
}
