/*
 * Works out which RecyclerView children are on screen from their top, bottom and height against
 * the list's height. It finds the first displayed child, the most visible child, or the index for
 * a vertical position.
 */
package com.dalvoza.androidsdk.pdf.domain.utils

import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

object Extensions {

    fun RecyclerView.getTopDisplayedView(pageInset: Int = 0): Pair<Int?, View?> {
        val height = height
        var index: Int? = null
        val view = children.run {
            forEachIndexed { i, view ->
                val top =
                    view.run { (if (top > 0) 0 else (-top)) - (if (bottom > height) (bottom - height) else 0) }
                val bottom = view.height - top
                if (bottom > pageInset) {
                    index = i
                    return@run view
                }
            }
            null
        }
        return Pair(index, view)
    }

    fun RecyclerView.getViewWithMostPercentageShowing(): View? {
        val height = height
        return children.fold(
            Pair(
                Double.MIN_VALUE,
                null
            )
        ) { acc: Pair<Double, View?>, view ->
            val top = (if (view.top > 0) 0 else (-view.top)) + (if (view.bottom > height) (view.bottom - height) else 0)
            val currentHeight = if (view.height > 0) {
                (view.height - top).toDouble() / view.height.toDouble()
            } else {
                0.0
            }
            val next = if (currentHeight > acc.first) {
                Pair(currentHeight, view)
            } else {
                acc
            }
            if (currentHeight == 1.0) {
                return next.second // stop at the first view showing 100%
            }
            next
        }.second
    }

    fun RecyclerView.getPageIndexByPoint(x: Int, y: Int, pageInset: Int = 0): Int? {
        var oldBottom = pageInset
        // Only child heights are summed, starting at pageInset with gaps of 2*pageInset. With
        // heights of 500 and an inset of 10, y=600 maps to index 1, since the bottoms are 510 and
        // then 1030.
        return children.forEachIndexed { i, view ->
            val bottom = oldBottom + view.height
            if (bottom > y) {
                return i
            }
            oldBottom = bottom + (pageInset * 2)
        }.run { null }
    }

}
