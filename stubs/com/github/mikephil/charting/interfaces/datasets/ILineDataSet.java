package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart's ILineDataSet: not the real library. A line's points and the
 * settings a test may read back.
 */
public interface ILineDataSet {

    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    YAxis.AxisDependency getAxisDependency();

    int getColor();
}
