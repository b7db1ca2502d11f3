package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description: not the real library. The chart's description text.
 */
public class Description extends ComponentBase {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
