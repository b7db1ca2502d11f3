package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis: not the real library. Keeps its position (TOP until set).
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
