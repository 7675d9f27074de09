/*
 * Turns navigation arguments into header UI state, choosing where the title comes from and
 * formatting the start date.
 */
@file:JvmName("HeaderSectionNavArgsKt")

package com.brivivio.zalratra.calendarimpl.presentation.model

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState

internal fun HeaderSectionNavArgs.toUi(
    fallbackTitleResId: Int,
    colorAlias: ColorAliasUiState
): HeaderSectionUiState = HeaderSectionUiState(
    title = if (title.isNotEmpty()) UiText.DynamicString(title) else UiText.StringResource(fallbackTitleResId),
    eventDate = startDateTime.date.format("EEEE, MMM d"),
    dateTimeRange = startDateTime..endDateTime,
    colorAlias = colorAlias,
    isAllDay = isAllDay
)
