package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Fabric: not the real library. One instance per process; with() keeps the kits it
 * is given and starts nothing.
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
            instance.kits.add(kit);
        }
        return instance;
    }
}
