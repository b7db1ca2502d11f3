/*
 * Holds a line's points, label, axis and colour for later reading back. The other style setters
 * only store values that nothing reads, and unlike MPAndroidChart nothing is ever drawn from them.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet: not the real library. A line's points, in the order
 * given, with its label and the style settings given to it (kept, never drawn).
 */
public class LineDataSet implements ILineDataSet {

    private final List<Entry> values;
    private final String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int color;
    private int circleColor;
    private float lineWidth;
    private float circleRadius;
    private int fillAlpha;
    private int fillColor;
    private int highLightColor;
    private boolean drawCircleHole;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }
}
