/*
 * Drives drag-triggered auto-scrolling for a RecyclerView whose layout manager is a
 * TwoWayLayoutManager. AutoScrollHelper asks the canTargetScroll methods whether content remains
 * past an edge, then calls scrollTargetBy with pixel deltas. Scrolling works by re-anchoring the
 * first visible position at a shifted offset, not by calling the RecyclerView's own scroll
 * methods.
 */
package com.dalvoza.androidsdk.pdf.ui.common

import android.view.View
import androidx.core.widget.AutoScrollHelper
import androidx.recyclerview.widget.RecyclerView

class DocumentDragAutoScrollHelper(mTarget: RecyclerView):
    AutoScrollHelper(mTarget) {

    /**
     * The cast throws at construction if the target has no layout manager or one of another type,
     * so the layout manager must be set before this helper is created.
     */
    private val twoWayLayoutManager : TwoWayLayoutManager = mTarget.layoutManager as TwoWayLayoutManager

    override fun scrollTargetBy(deltaX: Int, deltaY: Int) {
        val firstVisiblePosition = twoWayLayoutManager.getFirstVisiblePosition()
        if (firstVisiblePosition != RecyclerView.NO_POSITION){
            val firstView = twoWayLayoutManager.getChildAt(0)
            if (firstView != null){
                val offsetTop = firstView.top
                val offsetLeft = firstView.left
                // The child's edges are shifted by the delta, so content moves against it: a top
                // of 10 with deltaY 30 becomes -20. Nothing scrolls when no child is attached.
                twoWayLayoutManager.scrollToPositionWithOffset(
                    firstVisiblePosition,
                    offsetLeft - deltaX,
                    offsetTop - deltaY
                )
            }
        }
    }

    override fun canTargetScrollHorizontally(direction: Int): Boolean {
        val childCount = twoWayLayoutManager.childCount
        var startChild: View? = null
        var endChild: View? = null
        // Scans every child for the smallest decorated left and the largest decorated right, so
        // child order does not have to match horizontal position.
        for (i in 0 until childCount) {
            val child = twoWayLayoutManager.getChildAt(i)
            if (child != null) {
                if (startChild == null ||
                    twoWayLayoutManager.getDecoratedLeft(child) < twoWayLayoutManager.getDecoratedLeft(startChild)) {
                    startChild = child
                }
                if (endChild == null ||
                    twoWayLayoutManager.getDecoratedRight(child) > twoWayLayoutManager.getDecoratedRight(endChild)) {
                    endChild = child
                }
            }
        }
        // With width 1000, right padding 16 and a rightmost edge of 984, the sum 1000 is not past
        // the width, so this returns false; with no children it returns true.
        if (direction > 0) { // Scroll right
            // Make sure the right of last item is visible of right padding
            return !(endChild != null &&
                    twoWayLayoutManager.getDecoratedRight(endChild) +
                    twoWayLayoutManager.paddingRight <= twoWayLayoutManager.width)
        } else if (direction < 0) { // Scroll left
            // Make sure the left of first item is visible or left padding
            return startChild == null ||
                    twoWayLayoutManager.getDecoratedLeft(startChild) +
                    twoWayLayoutManager.paddingLeft < 0
        }
        return false
    }

    override fun canTargetScrollVertically(direction: Int): Boolean {
        val itemCount = twoWayLayoutManager.itemCount
        val childCount = twoWayLayoutManager.childCount
        val firstVisiblePosition = twoWayLayoutManager.getFirstVisiblePosition()
        // One past the last attached adapter position. For example, first 8 with 4 children and 12
        // items gives 12, so the last child's bottom decides.
        val lastVisiblePosition = firstVisiblePosition + childCount
        if (direction > 0) { // Scroll down
            if (lastVisiblePosition >= itemCount) {
                val child = twoWayLayoutManager.getChildAt(childCount - 1)
                return !(child != null && child.bottom <= twoWayLayoutManager.height)
            }
            return true
        } else if (direction < 0) { // Scroll up
            // At the first item, upward scrolling is allowed only while the first child's top is
            // above 0; padding is not considered here.
            if (firstVisiblePosition <= 0) {
                val child = twoWayLayoutManager.getChildAt(0)
                return child == null || child.top < 0
            }
            return true
        }
        return false
    }
}
