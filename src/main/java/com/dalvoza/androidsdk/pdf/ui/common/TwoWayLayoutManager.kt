package com.dalvoza.androidsdk.pdf.ui.common

import android.graphics.PointF
import android.graphics.Rect
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.dalvoza.androidsdk.pdf.domain.utils.Utils
import java.lang.ref.WeakReference

/**
 * Items are stacked one per row down the list. Each row starts at the same left edge, and the
 * whole block pans horizontally when it is wider than the view.
 */
class TwoWayLayoutManager : RecyclerView.LayoutManager() {

    companion object {
        val TAG: String = TwoWayLayoutManager::class.java.simpleName
    }

    /**
     * Kept from the last layout pass so forceRefill can run fill() outside a layout pass.
     */
    private var recycler: RecyclerView.Recycler? = null

    private var visibleRows : Int = 0
    private var visibleChildListener: VisibleChildListener? = null

    /**
     * First visible position in the layout
     */
    private var firstPosition = 0

    /**
     * Anchor position for next layout pass. Offset values are used as well
     */
    private var pendingScrollPosition = RecyclerView.NO_POSITION
    private var pendingScrollOffsetX = 0
    private var pendingScrollOffsetY = 0

    fun setVisibleChildListener(listener: VisibleChildListener){
        this.visibleChildListener = listener
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        this.recycler = recycler
        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            // A pending position outside 0..itemCount is discarded, and layout falls back to the
            // current first child.
            if (pendingScrollPosition < 0 || pendingScrollPosition > state.itemCount) {
                pendingScrollPosition = RecyclerView.NO_POSITION
            }
        }
        if (itemCount == 0) { // Item Count is zero, clear attached views
            detachAndScrapAttachedViews(recycler)
            return
        }

        var offsetX = 0
        var offsetY = 0

        // When no views exist yet, or more rows were shown than the data now holds, layout
        // restarts from position 0.
        if (pendingScrollPosition == RecyclerView.NO_POSITION && (childCount == 0 || visibleRows > itemCount)) {
            firstPosition = 0
        } else if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            firstPosition = pendingScrollPosition
            offsetX = pendingScrollOffsetX
            offsetY = pendingScrollOffsetY
        } else {
            val view = getChildAt(0)
            if (view != null) {
                offsetX = getDecoratedLeft(view) - paddingLeft
                offsetY = getDecoratedTop(view) - paddingTop
            }
        }

        // The anchor is pulled back only when the vertical offset is zero, so a partly scrolled
        // first row keeps its position.
        if (offsetY == 0) {
            firstPosition -= getNumPositionsToRetreat()
        }

        detachAndScrapAttachedViews(recycler)
        fill(Direction.NONE, recycler, offsetX, offsetY)

        pendingScrollPosition = RecyclerView.NO_POSITION
        pendingScrollOffsetX = 0
        pendingScrollOffsetY = 0
    }

    private var itemDimensionListener: ItemDimensionListener? = null

    /* Listener for estimated item dimensions */
    fun setItemDimensionListener(listener: ItemDimensionListener?) {
        this.itemDimensionListener = listener;
    }

    /* Number of positions to move the anchor back so the remaining items fill the viewport */
    private fun getNumPositionsToRetreat(): Int {
        var forwardScroll = 0
        for (i in firstPosition until itemCount) {
            forwardScroll += itemDimensionListener?.getEstimatedHeightForItem(i) ?: 0
        }

        var actualPixelIncrease = forwardScroll - height
        var countIncrease = 0
        var i = 1

        while (i <= firstPosition && actualPixelIncrease < 0) {
            actualPixelIncrease += itemDimensionListener?.getEstimatedHeightForItem(firstPosition - i) ?: 0

            if (actualPixelIncrease >= 0 ||
                firstPosition - i == 0) { // Include this one if you span up to 0
                countIncrease = i
            }
            i++
        }
        return countIncrease
    }

    fun forceRefill() {
        recycler?.run { fill(Direction.NONE, this) }
    }

    private fun fill(fillDirection: Direction, recycler: RecyclerView.Recycler, offsetX : Int = 0, offsetY : Int = 0) {
        firstPosition = Utils().getMinWithinRange(0, firstPosition, itemCount)

        // Layout visible views
        val viewCache = SparseArray<View>(childCount)

        var positionDelta = 0

        var left = paddingLeft + offsetX
        var top = paddingTop + offsetY

        if (childCount > 0) {
            val topView = getChildAt(0)
            if (topView != null) {
                val lineStartTop = getDecoratedTop(topView)
                left = getDecoratedLeft(topView)

                // checking fill direction
                top = if (fillDirection == Direction.DOWN) {
                    lineStartTop + getDecoratedMeasuredHeight(topView)
                } else {
                    lineStartTop
                }
            }

            // Cache all views by their existing position, before updating counts
            for (i in 0 until childCount) {
                val position = dataPositionOfChildViewAt(i)
                val child = getChildAt(i)
                viewCache.put(position, child)
            }

            // Temporarily detach all views.
            // Views we still need will be added back at the proper index.
            val cacheSize = viewCache.size()
            for (i in 0 until cacheSize) {
                val view: View? = viewCache.valueAt(i)
                if (view != null) {
                    detachView(view)
                }
            }
        }

        when (fillDirection) {
            Direction.UP -> positionDelta = -1
            Direction.DOWN -> positionDelta = 1
            else -> { }
        }

        // Update Counts
        firstPosition += positionDelta

        var visibleRows = 0

        // layout visible child
        for (i in 0 until itemCount) {
            // Stops once the next row would start past the visible area, so only on-screen rows
            // are bound.
            if (top >= verticalSpace || left >= horizontalSpace) { // overflow check
                break
            }

            val position = dataPositionOfChildViewAt(i)

            if (position >= itemCount) { // Check if the position is past the data set
                break // Jump ship, we're done laying out
            }

            // Get the scrap view at the index from cache
            var child = viewCache[position]

            // [child is null] -> No view was cached, add a new one
            // [child not null] -> view was cached, attach the view
            var itemInCache = false
            if (null == child) {
                // Create a new view
                child = recycler.getViewForPosition(position)
                addView(child)

                // Set the child dimension
                measureChildWithMargins(child, 0, 0)
            } else {
                itemInCache = true
                // Attach the cached view at the index
                attachView(child)
                viewCache.remove(position)
            }

            // Space Calculation
            val width = getDecoratedMeasuredWidth(child)
            val height = getDecoratedMeasuredHeight(child)

            val rt = left + width
            var b = top + height

            // For going backward, newly created views are laid out above the current top
            if (fillDirection == Direction.UP && !itemInCache) {
                top -= height
                b -= height
            }

            // Layout the child within the parent frame
            layoutDecorated(child!!, left, top, rt, b);

            visibleChildListener?.let { listener ->
                val childVisible = VisibleChild()
                childVisible.dataPosition = position
                // Held weakly, so a listener that stores the item does not keep a recycled view
                // reachable.
                childVisible.viewRef = WeakReference(child)
                childVisible.totalRect = Rect(0, 0, width, height)

                val parentRect = Rect(0, 0, getWidth(), getHeight())
                val childRect = Rect(left, top, rt, b)
                // The visible part is cut against the parent and then moved into the child's own
                // coordinates. Example: top -300, height 1000, parent height 800 gives an
                // intersection of 0..700, which is moved to 300..1000 inside the child.
                val childOverflow = Math.max(0.0, -top.toDouble()).toInt()
                val buttOverflow = Math.max(0.0, -left.toDouble()).toInt()
                childVisible.visibleRect = Rect()
                childVisible.visibleRect?.setIntersect(parentRect, childRect)
                childVisible.visibleRect?.offsetTo(buttOverflow, childOverflow)

                listener.itemVisibilityChanged(childVisible)
            }

            // ******* done laying out the child pass it through the call back

            // continue with in the same row
            top += height
            visibleRows++
        } // end for

        this.visibleRows = visibleRows

        // Recycle the cached views that were not reused in this pass
        var value: View?
        val cacheSize = viewCache.size()
        // Views still cached were not reattached in this pass, for example the row that scrolled
        // off the top, so they go back to the recycler.
        for (i in 0 until cacheSize) {
            value = viewCache.valueAt(i)
            if (value != null) {
                recycler.recycleView(value)
            }
        }
    }

    interface ItemDimensionListener {
        fun getEstimatedHeightForItem(position: Int) : Int
        fun getEstimatedWidthForItem(position: Int) : Int
    }

    inner class VisibleChild {
        var dataPosition = 0
        var viewRef: WeakReference<View>? = null
        var totalRect: Rect? = null
        var visibleRect: Rect? = null
    }

    interface VisibleChildListener {
        fun itemVisibilityChanged(item: VisibleChild)
    }

    enum class Direction {
        NONE, START, END, UP, DOWN
    }

    private val lastRow: Int
        get() =  firstPosition + visibleRows// Anchor + total rows laid out

    private val totalRows: Int
        get() = itemCount

    private fun dataPositionOfChildViewAt(index: Int): Int {
        return firstPosition + index
    }

    private val horizontalSpace: Int
        get() = width - paddingRight - paddingLeft

    private val verticalSpace: Int
        get() = height - paddingBottom - paddingTop

    override fun scrollToPosition(position: Int) {
        scrollToPositionWithOffset(position, 0, 0)
    }

    fun scrollToPositionWithOffset(position: Int, offsetX: Int, offsetY: Int) {
        pendingScrollPosition = position
        // Positive offsets are dropped to 0, so the anchor item always starts at or above the top
        // edge.
        pendingScrollOffsetX = if (offsetX > 0) 0 else offsetX
        pendingScrollOffsetY = if (offsetY > 0) 0 else offsetY
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {

            // Only the vertical direction is given. It points up when the target is above the
            // anchor and down otherwise.
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                if (childCount == 0) {
                    return null
                }
                val firstChildPosition = getFirstVisiblePosition()
                val direction = if (targetPosition < firstChildPosition) -1 else 1
                return PointF(0f, direction.toFloat())
            }

            override fun getHorizontalSnapPreference(): Int {
                return SNAP_TO_START
            }

            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun canScrollVertically(): Boolean {
        return true
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {

        var scrolled = 0
        // Take leftmost measurements from the top-left child
        if (childCount == 0) {
            return scrolled
        }

        var viewLeft: View? = null
        var viewRight: View? = null
        val count = childCount
        var i = 0
        while (i < count) {
            val v = getChildAt(i)
            if (v != null) {
                if (viewLeft == null || getDecoratedLeft(v) < getDecoratedLeft(viewLeft)) {
                    viewLeft = v
                }
                if (viewRight == null || getDecoratedRight(v) > getDecoratedRight(viewRight)) {
                    viewRight = v
                }
            }
            i++
        }
        if (viewRight == null || viewLeft == null) return scrolled

        // Always scroll if content area is larger than layout
        // as you should always be able to scroll the list
        if (getDecoratedRight(viewRight)
            - getDecoratedLeft(viewLeft) > horizontalSpace) {
            // Scroll the requested distance, clamped to the content edges, no refilling
            val scrollBy = if (dx > 0) { // going left
                Math.max(-dx.toDouble(),
                    (horizontalSpace - getDecoratedRight(viewRight) + paddingRight).toDouble()).toInt()
            } else { // going right
                Math.min(-dx.toDouble(), (-getDecoratedLeft(viewLeft) + paddingLeft).toDouble()).toInt()
            }
            offsetChildrenHorizontal(scrollBy)
            scrolled = scrollBy
            // Returns dx when the full distance was applied, otherwise the distance moved in the
            // direction of dx. Example: dx 50 with only 20px of room moves -20 and returns 20, and
            // dx -50 with 20px of room returns -20.
            return if (Math.abs(scrolled.toDouble()) == Math.abs(dx.toDouble())) {
                dx
            } else -scrolled
        }

        // When the content fits the width it is aligned to the left padding and no scroll is
        // reported.
        offsetChildrenHorizontal(-getDecoratedLeft(viewLeft) + paddingLeft)
        return 0 // Force it scroll only if the whole area is covering the width
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        var scrolled = 0

        if (childCount == 0) {
            return scrolled
        }

        val rowCount = totalRows
        val firstViewTop = getChildAt(0) // Take top measurements from the top-left child
        val lastViewBottom = getChildAt(childCount - 1)

        if (firstViewTop == null || lastViewBottom == null) return scrolled

        // Always scroll if contentview area is larger than layout
        // as you should always be able to scroll the list
        if (getDecoratedBottom(lastViewBottom)
            - getDecoratedTop(firstViewTop) > verticalSpace) {

            val atTop = firstPosition == 0
            // lastRow is firstPosition + visibleRows, so this holds once the laid-out rows reach
            // the final item.
            val atBottom = lastRow >= rowCount

            // Scroll the requested distance, clamped only at the first or last row
            val scrollBy: Int
            if (dy > 0) { // going down
                scrollBy = if (!atBottom) {
                    -dy
                } else {
                    Math.max(-dy.toDouble(),
                        (verticalSpace - getDecoratedBottom(lastViewBottom) + paddingBottom).toDouble())
                        .toInt()
                }
            } else { // going up
                scrollBy = if (!atTop) {
                    -dy
                } else {
                    Math.min(-dy.toDouble(), (-getDecoratedTop(firstViewTop) + paddingTop).toDouble()).toInt()
                }
            }

            offsetChildrenVertical(scrollBy)

            // Scrolling down, a row is added only when the first child has fully left the top.
            // Scrolling up, a row is added while the first child's bottom is still below the edge
            // and the anchor is not 0.
            if (dy > 0) {
                if (getDecoratedBottom(firstViewTop) < 0 && !atBottom) {
                    fill(Direction.DOWN, recycler)
                } else {
                    fill(Direction.NONE, recycler)
                }
            } else if (getDecoratedBottom(firstViewTop) > 0 && !atTop) {
                fill(Direction.UP, recycler)
            } else {
                fill(Direction.NONE, recycler)
            }

            scrolled = scrollBy
            return if (Math.abs(scrolled.toDouble()) == Math.abs(dy.toDouble())) {
                dy
            } else -scrolled
        }

        // When the content fits the height it is aligned to the top padding and no scroll is
        // reported.
        val scrollBy = -getDecoratedTop(firstViewTop) + paddingTop
        offsetChildrenVertical(scrollBy)
        // Content fits in the layout, so it is only realigned to the top without refilling
        return 0 // Force it scroll only if the whole area is covering the height
    }

    override fun onAdapterChanged(
        oldAdapter: RecyclerView.Adapter<*>?,
        newAdapter: RecyclerView.Adapter<*>?
    ) {
        // Views bound by the previous adapter are dropped before the next layout.
        removeAllViews()
    }

    fun getFirstVisiblePosition(): Int {
        return firstPosition
    }

    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int {
        return height
    }

    /**
     * The offset is the sum of estimated heights before the anchor plus how far the first child
     * sits above the edge. Example: two 300px items before it and a top of -50 give 650.
     */
    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (itemDimensionListener == null) return 0

        var computedVerticalScrollOffset = 0

        computedVerticalScrollOffset += if (childCount > 0) {
            val view = getChildAt(0)
            if (view != null) -getDecoratedTop(view) else 0
        } else {
            0
        }
        for (x in 0 until firstPosition) {
            computedVerticalScrollOffset += itemDimensionListener?.getEstimatedHeightForItem(x) ?: 0
        }

        return computedVerticalScrollOffset
    }

    override fun computeVerticalScrollRange(state: RecyclerView.State): Int {
        return if (itemDimensionListener != null) {
            var computedVerticalScrollRange = 0
            for (x in 0 until itemCount) {
                computedVerticalScrollRange += itemDimensionListener?.getEstimatedHeightForItem(x) ?: 0
            }
            computedVerticalScrollRange

        } else 0
    }

    override fun computeHorizontalScrollExtent(state: RecyclerView.State): Int {
        return width
    }

    override fun computeHorizontalScrollOffset(state: RecyclerView.State): Int {
        if (childCount > 0) {
            val childAt = getChildAt(0)
            if (childAt != null) {
                return -getDecoratedLeft(childAt)
            }
        }
        return super.computeHorizontalScrollOffset(state)
    }

    /**
     * The range is the widest attached child, because each row spans the full content width.
     */
    override fun computeHorizontalScrollRange(state: RecyclerView.State): Int {
        var maxWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != null) {
                val w = getDecoratedMeasuredWidth(child)
                if (w > maxWidth) {
                    maxWidth = w
                }
            }
        }

        return maxWidth
    }

    override fun onSaveInstanceState(): Parcelable? {
        val savedState = SavedState(SavedState.EMPTY_STATE)
        // Store the first position whose view is at least partly visible
        var position = pendingScrollPosition
        if (position == RecyclerView.NO_POSITION) {
            position = firstPosition
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child != null && getDecoratedBottom(child) >= 0) {
                    break
                }
                position++
            }
        }
        savedState.setPosition(position)
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Only the position is restored. The offsets stay at their current values, which
        // onLayoutChildren resets to 0.
        pendingScrollPosition = (state as SavedState).getPosition()
        requestLayout()
    }
}
