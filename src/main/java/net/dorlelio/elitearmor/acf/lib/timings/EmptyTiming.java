/*
 * No-op MCTiming: startTiming returns this same instance and stopTiming does nothing, so timed
 * code runs with neither call having any effect.
 */
package net.dorlelio.elitearmor.acf.lib.timings;

class EmptyTiming extends MCTiming {

    EmptyTiming() {
    }

    @Override
    public final MCTiming startTiming() {
        return this;
    }

    @Override
    public final void stopTiming() {

    }
}
