// A stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// what a chart reads from one line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    float getXMin();
    float getXMax();
    float getYMin();
    float getYMax();
    int getEntryCount();
    Entry getEntryForIndex(int index);
    void calcMinMax();
}
