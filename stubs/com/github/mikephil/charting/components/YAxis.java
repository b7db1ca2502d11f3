package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis: not the real library. The chart holds a LEFT and a RIGHT
 * one; data sets name theirs through AxisDependency.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;
    private boolean drawZeroLine;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }
}
