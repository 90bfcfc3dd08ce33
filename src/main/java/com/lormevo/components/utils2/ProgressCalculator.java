package com.lormevo.components.utils2;

public class ProgressCalculator {

    // Ratio of count to total, scaled to 0..10000
    public int calculatePercent (long count, long total) {
        // 3 of 4 gives 7500. A total of 0 gives Integer.MAX_VALUE, or 0 when count is also 0.
        Double progress = 0.0;
        progress = (double) count/total * 10000;
        return progress.intValue();
    }

}
