package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import androidx.compose.ui.graphics.Color

/**
 * Colour set returned by SingleDayEntry.colors for one entry.
 */
internal data class SingleDayEntryColors(
    val background: Color,
    val foreground: Color,
    val foregroundDisabled: Color,
)
