package com.brivivio.zalratra.calendarimpl.presentation.calendar

import androidx.compose.runtime.Stable
import com.brivivio.zalratra.calendarimpl.presentation.model.PredefinedCategoryColor
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState

/**
 * UI state for an anniversary
 *
 * @property title - the calendar event's title
 * @property milestoneYearCount - the number of years this anniversary represents (e.g., 5 for 5-year anniversary)
 * @property colorAlias - the color alias used for styling the anniversary (never null, uses Anniversary color as default)
 */
@Stable
data class AnniversaryUiState(
    val title: String,
    val milestoneYearCount: Int,
    val colorAlias: ColorAliasUiState = PredefinedCategoryColor.Anniversary.colorAlias,
) : CalendarItemDataUiState
