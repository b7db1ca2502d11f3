package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's ComponentBase: not the real library. The settings common to a
 * chart's parts, kept and never drawn.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private float textSize;
    private int textColor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
