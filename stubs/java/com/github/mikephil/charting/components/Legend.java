package com.github.mikephil.charting.components;

/** Replacement for MPAndroidChart 3.x (not served by Maven Central): the legend, a colour box and label for each labelled data set below the chart. */
public class Legend extends ComponentBase {
}
