// Stand-in for RangeSeekBar's (com.jaygoo.widget, v3) SeekBar: one thumb of a RangeSeekBar.
package com.jaygoo.widget;

public class SeekBar {
    float progress;
    int indicatorBackgroundColor = 0xFF4A90E2;

    public void setIndicatorBackgroundColor(int color) {
        indicatorBackgroundColor = color;
    }

    public float getProgress() {
        return progress;
    }
}
