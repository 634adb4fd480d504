// A stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// the chart's legend (the app only switches it off).
package com.github.mikephil.charting.components;

/**
 * Never drawn by this LineChart, even when enabled.
 */
public class Legend extends ComponentBase {
}
