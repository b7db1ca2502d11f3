package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend: not the real library. Only its ComponentBase settings
 * (enabled, text) are kept.
 */
public class Legend extends ComponentBase {
}
