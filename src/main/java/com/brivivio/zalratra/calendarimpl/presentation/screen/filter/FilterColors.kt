/*
 * Pairs a fill colour with a border colour for styling a filter; equality compares both.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.filter

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
data class FilterColors(
    val fill: Color,
    val border: Color,
)
