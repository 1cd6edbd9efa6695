/*
 * Holds up to ten integer settings keyed by ids 0 to 9, with a bitmask that records which ids were
 * set explicitly so the typed getters can fall back to defaults. Callers build an instance with
 * chained set calls, combine instances with merge, and read either raw values or the defaulted
 * getters.
 */
package app.http2;

public final class Settings {
    public static final Companion COMPANION = new Companion();
    /**
     * Bit i is on when id i has been set; for example set(7, 100) turns on bit 128, after which
     * getInitialWindowSize returns 100 instead of 65535.
     */
    private int assigned;
    private final int[] values = new int[10];
    
    /**
     * Returns the stored value even when the id was never set, which is 0 for a fresh instance.
     */
    public final int getValue(int id) {
        return this.values[id];
    }
    public final int getHeaderTableSize() {
        return (this.assigned & 2) != 0 ? this.values[1] : -1;
    }
    public final int getInitialWindowSize() {
        return (this.assigned & 128) != 0 ? this.values[7] : 65535;
    }
    public final int getMaxConcurrentStreams() {
        return (this.assigned & 16) != 0 ? this.values[4] : Integer.MAX_VALUE;
    }
    public final int getMaxFrameSize(int defaultValue) {
        return (this.assigned & 32) != 0 ? this.values[5] : defaultValue;
    }
    public final boolean isSet(int id) {
        return (this.assigned & 1 << id) != 0;
    }
    public final void merge(Settings other) {
        // Only ids set in other are copied, overwriting this instance's values; ids unset in other
        // leave existing values untouched.
        for (var i = 0; i < 10; ++i) {
            if (other.isSet(i)) {
                this.set(i, other.getValue(i));
            }
        }
    }
    public final Settings set(int id, int value) {
        // Ids outside 0 to 9 are ignored silently, yet the same instance is still returned so
        // chained calls continue.
        if (id >= 0 && id < this.values.length) {
            this.assigned = 1 << id | this.assigned;
            this.values[id] = value;
        }
        return this;
    }
    public final int size() {
        return Integer.bitCount(this.assigned);
    }
    public static final class Companion {
        private Companion() {
        }
    }
}
