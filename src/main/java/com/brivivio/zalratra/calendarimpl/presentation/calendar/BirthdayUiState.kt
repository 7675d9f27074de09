package com.brivivio.zalratra.calendarimpl.presentation.calendar

import androidx.compose.runtime.Stable
import com.brivivio.zalratra.calendarimpl.presentation.model.PredefinedCategoryColor
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState

/**
 * UI state for a birthday
 *
 * @property title - the calendar event's title
 * @property colorAlias - the color alias used for styling the birthday (never null, uses Birthday color as default)
 */
@Stable
data class BirthdayUiState(
    val title: String,
    val colorAlias: ColorAliasUiState = PredefinedCategoryColor.Birthday.colorAlias,
) : CalendarItemDataUiState
