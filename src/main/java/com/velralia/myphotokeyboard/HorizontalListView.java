/*
 * Gestures only move the wanted scroll position mNextX and ask for a layout, and onLayout does the
 * rest. It clamps mNextX, works out how far the strip moved since the last pass, and removes
 * children that left the strip, parking them in mRemovedViewQueue. It then adds adapter views on
 * either side until the strip is covered, reusing parked views, and places every child from
 * mDisplayOffset. mLeftViewIndex, mRightViewIndex and mDisplayOffset must change together so child
 * i stays at position mLeftViewIndex + 1 + i. Any adapter change or data change clears all of
 * this.
 */
package com.velralia.myphotokeyboard;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Suggestion strip: the adapter's views side by side, left to right, each as wide as it wants and
 * as tall as the strip. Only the views in sight are attached; views scrolled out are handed back
 * to the adapter as convert views. Drag and fling scroll it sideways; a tap reports the tapped
 * position to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /** Position before the first attached view, and position after the last one. */
    private int mLeftViewIndex = -1;
    /**
     * Starts at 0, so the attached count is always mRightViewIndex - mLeftViewIndex - 1.
     */
    private int mRightViewIndex = 0;
    /** Scroll position now and wanted, and the largest one (known once the last view was added). */
    private int mCurrentX;
    private int mNextX;
    /**
     * Stays MAX_VALUE until fillList adds the last position, so scrolling right has no bound
     * before then.
     */
    private int mMaxX = Integer.MAX_VALUE;
    /** Left edge of the first attached view. */
    private int mDisplayOffset = 0;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Views taken out in removeNonVisibleItems wait here until addItem hands one to the adapter as
     * its convert view.
     */
    private final Queue<View> mRemovedViewQueue = new LinkedList<View>();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    /**
     * Held in a field so the same instance is posted on each layout pass while a fling runs.
     */
    private final Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling. Returning true matters because a false on
                // the down event would keep the rest of the gesture from this view.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the old x minus the new x, so dragging the finger left makes it
                // positive and the content moves left.
                mNextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a rightward fling must lower the scroll
                // position. The fling is bounded to 0..mMaxX.
                mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // For example, with mLeftViewIndex 3 the second child (i = 1) is position
                        // 5.
                        int position = mLeftViewIndex + 1 + i;
                        performItemClick(child, position, mAdapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        reset();
    }

    private void reset() {
        mLeftViewIndex = -1;
        mRightViewIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        mScroller.forceFinished(true);
        mRemovedViewQueue.clear();
        // The InLayout removal requests no layout itself, hence the explicit requestLayout.
        removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // The strip keeps no selection.
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // computeScrollOffset is true while a fling runs, and it advances getCurrX to the current
        // time.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        // Both clamps also stop the fling, so no further layout is posted once an end is reached.
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }
        // dx is how far the children move, with positive meaning right; for example, from 100 to
        // 130 it is -30, a shift of 30 px left.
        int dx = mCurrentX - mNextX;
        // Removal comes first so the freed views are queued for fillList to reuse. Only
        // positionItems applies dx, so both earlier steps test positions as old edges plus dx.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        mCurrentX = mNextX;
        // While the fling is running, each pass posts the next one.
        if (!mScroller.isFinished()) {
            post(mRequestLayout);
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            // Adding the removed width keeps mDisplayOffset equal to the left edge of the new
            // first child.
            mDisplayOffset += child.getMeasuredWidth();
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mLeftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            // Stepping back means that position is added again when the strip scrolls back left.
            mRightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void fillList(int dx) {
        int edge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : mDisplayOffset;
        while (edge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
            edge += addItem(mRightViewIndex, -1).getMeasuredWidth();
            if (mRightViewIndex == mAdapter.getCount() - 1) {
                // edge is the content's right end in the old coordinates, so mCurrentX + edge is
                // its end in scroll units. For example, 0 + 1500 - 1080 gives a mMaxX of 420. The
                // value is 0 when the content is narrower than the strip.
                mMaxX = Math.max(0, mCurrentX + edge - getWidth());
            }
            mRightViewIndex++;
        }
        edge = getChildCount() > 0 ? getChildAt(0).getLeft() : mDisplayOffset;
        while (edge + dx > 0 && mLeftViewIndex >= 0) {
            // Index 0 puts the view first; mDisplayOffset then moves left by its width to stay the
            // first child's left edge.
            int width = addItem(mLeftViewIndex, 0).getMeasuredWidth();
            edge -= width;
            mDisplayOffset -= width;
            mLeftViewIndex--;
        }
    }

    private View addItem(int position, int viewPos) {
        // When the queue is empty, poll gives null and the adapter makes a new view.
        View child = mAdapter.getView(position, mRemovedViewQueue.poll(), this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // The true flag keeps this add, made during onLayout, from requesting another layout.
        addViewInLayout(child, viewPos, params, true);
        // The child may be at most as wide as the strip, and it must be exactly as tall.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        return child;
    }

    private void positionItems(int dx) {
        // The offset is moved by dx only here, after removal and filling are done in the old
        // coordinates.
        mDisplayOffset += dx;
        int left = mDisplayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector, and its answer becomes this view's answer.
        return mGesture.onTouchEvent(event);
    }
}
