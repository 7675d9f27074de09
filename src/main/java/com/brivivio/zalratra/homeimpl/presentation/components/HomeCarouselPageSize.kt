/*
 * Sizes each carousel page to 85% of the available space plus the padding on both sides, e.g. 1000
 * px with 16 px each side gives 877.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.pager.PageSize
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

internal class HomeCarouselPageSize(
    private val horizontalPadding: Dp,
) : PageSize {

    override fun Density.calculateMainAxisPageSize(
        availableSpace: Int,
        pageSpacing: Int,
    ): Int = ((availableSpace + (2 * horizontalPadding.toPx())) * 0.85).roundToInt()
}
