/*
 * Computes the main-axis size of each social carousel pager page: the available space plus the
 * horizontal padding on both sides, scaled to 85 percent.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PageSize
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

@OptIn(ExperimentalFoundationApi::class)
private class SocialCarouselPageSize(private val horizontalPadding: Dp) : PageSize {
    override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int {
        // The padding is converted to pixels with the receiver Density. Example: 1000 px available
        // and 16 dp padding at density 2 gives (1000 + 64) * 0.85 = 904.4, rounded to 904 px.
        return ((availableSpace + 2 * horizontalPadding.toPx()) * 0.85)
            .roundToInt()
    }
}
