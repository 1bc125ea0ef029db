package io.fabric.sdk.android;

import android.content.Context;

/**
 * Plain stand-in for Fabric, the crash-reporting service's starter: it keeps what it is given
 * and starts nothing.
 */
public class Fabric {
    static Fabric instance;
    final Object[] kits;

    Fabric(Object[] kits) {
        this.kits = kits;
    }

    /**
     * This only stores the instance, while the real Fabric.with starts the given kits.
     */
    public static Fabric with(Fabric fabric) {
        instance = fabric;
        return fabric;
    }

    public static class Builder {
        Object[] kits = {};

        public Builder(Context context) {
        }

        public Builder kits(Object... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Fabric build() {
            return new Fabric(kits);
        }
    }
}
