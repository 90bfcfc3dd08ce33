package com.lormevo.components.snap;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h;

/**
 * Snaps a LinearLayoutManager list by the rules in findCenterView; other layout managers keep the
 * behaviour of h.
 */
public class CenterSnapHelper extends h {

    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;
    private SnapPositionListener listener = null;

    @Override
    public int[] a(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Index 0 is measured with horizontalHelper and index 1 with verticalHelper; an axis whose
        // check fails stays 0.
        int[] out = new int[2];

        if (layoutManager.e()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.f()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    private int distanceToCenter(View targetView, OrientationHelper helper) {
        // Returns a(targetView) minus c() of the helper, with no further offset.
        final int childCenter = helper.a(targetView) - helper.c();
        return childCenter;
    }

    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {

            LinearLayoutManager linearlayoutManager = ((LinearLayoutManager)layoutManager);
            int firstChildPos   = linearlayoutManager.m();
            boolean isLast = linearlayoutManager.o() == layoutManager.J()-1;
            // No view is returned when m() is -1 or o() equals J() - 1.
            if (firstChildPos == -1 || isLast) return null;

            View firstChildView = layoutManager.c(firstChildPos);
            // An e() of 101 halves to 50 by integer division, so a b() of 50 already keeps the
            // first child.
            if (helper.b(firstChildView) >= helper.e(firstChildView) / 2 && helper.b(firstChildView) > 0) {
                // At least half of the first child is still visible, so snap to it
                return firstChildView;
            } else if (linearlayoutManager.o() == layoutManager.J()-1) {
                return null;
            } else {
                return layoutManager.c(firstChildPos + 1);
            }
        } else {
            return super.a(layoutManager);
        }
    }

    @Override
    public View a(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return findCenterView(layoutManager, layoutManager.e() ? getHorizontalHelper(layoutManager) : getVerticalHelper(layoutManager));
        } else {
            return super.a(layoutManager);
        }
    }

    @Override
    public void a(final RecyclerView recyclerView) {
        super.a(recyclerView);
        if(recyclerView == null){
            return;
        }
        // Each call adds another scroll listener, so attaching twice reports every scroll twice.
        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll event; a null result skips the callback.
                View centerView = CenterSnapHelper.this.a(recyclerView.getLayoutManager());
                if(centerView == null){
                    return;
                }

                if(listener != null){
                    int pos = recyclerView.getLayoutManager().d(centerView);
                    listener.onSnapPositionChanged(centerView, pos);
                }
            }
        });
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // Built on first use and kept; later calls return it whatever layoutManager they pass.
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.b(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.a(layoutManager);
        }
        return horizontalHelper;
    }

    public interface SnapPositionListener{
        void onSnapPositionChanged(View view, int position);
    }
}
