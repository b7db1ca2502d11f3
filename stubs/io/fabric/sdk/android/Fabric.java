package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Fabric: not the real library. One instance per process; with() keeps the kits it
 * is given (one per kit class, the first one wins) and starts nothing; getKit returns a kept kit.
 */
public final class Fabric {

    private static Fabric instance;

    private final List<Kit> kits = new ArrayList<>();

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        for (Kit kit : kits) {
            if (getKit(kit.getClass()) == null) {
                instance.kits.add(kit);
            }
        }
        return instance;
    }

    /** The kit of this class given to with(), or null. */
    public static synchronized <T extends Kit> T getKit(Class<T> kitClass) {
        if (instance != null) {
            for (Kit kit : instance.kits) {
                if (kit.getClass() == kitClass) {
                    return kitClass.cast(kit);
                }
            }
        }
        return null;
    }
}
