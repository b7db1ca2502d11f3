package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart's ColorTemplate: not the real library.
 */
public final class ColorTemplate {

    private ColorTemplate() {
    }

    /** Android's holo blue. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
