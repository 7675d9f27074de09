/*
 * Holds a composable lambda that draws an EventCard with fixed sample data. It uses orange
 * category colors, a preview date-time range, an 8:30 to 16:30 time range, and an empty click
 * handler passed by position.
 */
package com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.calendarimpl.presentation.screen.calendar.PreviewData
import com.brivivio.zalratra.designsystem.zest.components.calendar.toCategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState

import kotlinx.datetime.LocalTime

/**
 * The Boolean argument is ignored, so every call draws the same card.
 */
internal val eventCardLoadingContent: @Composable (Boolean) -> Unit = { _ ->
    val colors = ColorAliasUiState.Orange.toCategoryColors()
    EventCard(
        title = "Bi-Weekly Executive Q&A",
        categoryColors = colors,
        dateTimeRange = PreviewData.dateTime1,
        timeRange = LocalTime(8, 30)..LocalTime(16, 30),
        {},
    )
}
