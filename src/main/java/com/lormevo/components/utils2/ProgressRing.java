/*
 * Draws coloured arcs into a RelativeLayout by adding one ProgressBar per call, inflated from
 * border_portion. Each bar is centred, rotated by start, filled to percent - start and tinted with
 * color. For example, start 90 and percent 250 give a 90-degree rotation and progress 160. Bars
 * accumulate, because nothing removes earlier ones.
 */
package com.lormevo.components.utils2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lormevo.components.R;

public class ProgressRing {
    private RelativeLayout container;

    public ProgressRing(RelativeLayout container) {
        this.container = container;
    }

    private ProgressBar createProgressBar(Context context, int color, int start, int percent) {
        // Inflating against the container without attaching gives the bar RelativeLayout params,
        // which the cast below relies on; addView attaches it later.
        ProgressBar pb = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.border_portion, container, false);
        pb.setRotation(start);
        pb.setProgress(percent - start);
        pb.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) pb.getLayoutParams();
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        pb.setLayoutParams(p);
        return pb;
    }

    public void showProgressBar(Context context, int color, int start, int percent) {
        ProgressBar pb = createProgressBar(context, color, start, percent);
        container.addView(pb);
    }
}
