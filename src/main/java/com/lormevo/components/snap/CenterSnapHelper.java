/*
 * Snap helper for RecyclerView. For LinearLayoutManager lists it picks the first visible child or
 * the one after it, then scrolls so that child's start edge meets the start padding. findSnapView
 * chooses the view, and calculateDistanceToFinalSnap turns it into an x/y scroll.
 * attachToRecyclerView adds a scroll listener that reports the chosen view and its position to an
 * optional SnapPositionListener. OrientationHelpers are cached and rebuilt when a different layout
 * manager is passed.
 */
package com.lormevo.components.snap;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Snaps a LinearLayoutManager list by the rules in findCenterView; other layout managers keep the
 * behaviour of LinearSnapHelper.
 */
public class CenterSnapHelper extends LinearSnapHelper {

    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;
    /**
     * Null until setSnapPositionListener is called; while null, scrolling still runs findSnapView
     * but reports nothing.
     */
    private SnapPositionListener listener = null;
    /**
     * Remembered so the next attach can remove this helper's scroll listener from the previous
     * RecyclerView.
     */
    private RecyclerView attachedRecyclerView;
    private RecyclerView.OnScrollListener scrollListener;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // out[0] is the horizontal and out[1] the vertical distance; an axis the layout manager
        // cannot scroll gets 0.
        int[] out = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    /**
     * Aligns start edges. With a decorated start of 130 and a start-after-padding of 16, the
     * result is 114, so the list scrolls 114 px forward. A view starting before the padding gives
     * a negative value and a backward scroll.
     */
    private int distanceToCenter(View targetView, OrientationHelper helper) {
        // Returns getDecoratedStart(targetView) minus getStartAfterPadding() of the helper, with no further offset.
        final int childCenter = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        return childCenter;
    }

    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {

            LinearLayoutManager linearlayoutManager = ((LinearLayoutManager)layoutManager);
            // findFirstVisibleItemPosition counts partly visible children, so this child may be
            // mostly scrolled off.
            int firstChildPos   = linearlayoutManager.findFirstVisibleItemPosition();
            boolean isLast = linearlayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount()-1;
            // No view is returned when findFirstVisibleItemPosition() is -1 or
            // findLastCompletelyVisibleItemPosition() equals getItemCount() - 1.
            if (firstChildPos == -1 || isLast) return null;

            View firstChildView = layoutManager.findViewByPosition(firstChildPos);
            // A getDecoratedMeasurement() of 101 halves to 50 by integer division, so a
            // getDecoratedEnd() of 50 already keeps the first child.
            if (helper.getDecoratedEnd(firstChildView) >= helper.getDecoratedMeasurement(firstChildView) / 2 && helper.getDecoratedEnd(firstChildView) > 0) {
                // At least half of the first child is still visible, so snap to it
                return firstChildView;
            } else if (linearlayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount()-1) {
                return null;
            } else {
                // Worked case: the first child is 200 px long and its decorated end is at 90; 90
                // is below 100, so the child at firstChildPos + 1 is the target.
                // findViewByPosition returns null if that child is not laid out.
                return layoutManager.findViewByPosition(firstChildPos + 1);
            }
        } else {
            return super.findSnapView(layoutManager);
        }
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // The helper follows the scroll axis: horizontal when the layout manager scrolls
            // horizontally, otherwise vertical.
            return findCenterView(layoutManager, layoutManager.canScrollHorizontally() ? getHorizontalHelper(layoutManager) : getVerticalHelper(layoutManager));
        } else {
            return super.findSnapView(layoutManager);
        }
    }

    @Override
    public void attachToRecyclerView(final RecyclerView recyclerView) {
        // super sets up LinearSnapHelper's fling and settle snapping, removing them from any old
        // RecyclerView, before this helper swaps its own scroll listener.
        super.attachToRecyclerView(recyclerView);
        if (attachedRecyclerView != null && scrollListener != null) {
            attachedRecyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
        attachedRecyclerView = recyclerView;
        // Passing null only detaches: the old listener is gone and no new one is added.
        if(recyclerView == null){
            return;
        }
        // The scroll listener of a previous attach is removed above, so only one is active.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll callback, including RecyclerView's onScrolled(0, 0) after a
                // layout, so the listener may get the same position many times in a row.
                View centerView = CenterSnapHelper.this.findSnapView(recyclerView.getLayoutManager());
                if(centerView == null){
                    // findSnapView returns null when nothing is visible, when the last item is
                    // fully shown, or when the next child is not laid out; no report is sent then.
                    return;
                }

                if(listener != null){
                    int pos = recyclerView.getLayoutManager().getPosition(centerView);
                    listener.onSnapPositionChanged(centerView, pos);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // Built on first use and rebuilt when a different layoutManager is passed.
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    /**
     * Replaces any earlier listener; passing null stops reports.
     */
    public void setSnapPositionListener(SnapPositionListener listener) {
        this.listener = listener;
    }

    /**
     * Called from onScrolled with the snap target view and the position getPosition gives for it.
     */
    public interface SnapPositionListener{
        void onSnapPositionChanged(View view, int position);
    }
}
