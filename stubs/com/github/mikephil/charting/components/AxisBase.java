package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's AxisBase: not the real library. Axis settings, kept and never
 * drawn. The range is NaN until set.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines;
    private boolean drawAxisLine;
    private boolean granularityEnabled;
    private float axisMaximum = Float.NaN;
    private float axisMinimum = Float.NaN;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        this.granularityEnabled = enabled;
    }

    public void setAxisMaxValue(float max) {
        this.axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMinValue(float min) {
        this.axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }
}
