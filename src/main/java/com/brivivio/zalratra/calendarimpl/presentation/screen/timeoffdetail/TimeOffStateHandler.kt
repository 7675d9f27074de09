/*
 * Builds the time-off detail screen's state once, at construction, from the navigation arguments.
 * The header is mapped with a fixed title string and the Shift color alias, and the info rows come
 * from the optional status tag.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.timeoffdetail

import com.brivivio.zalratra.calendar.R
import com.brivivio.zalratra.calendarimpl.presentation.components.infoitem.InfoItem
import com.brivivio.zalratra.calendarimpl.presentation.model.HeaderSectionUiState
import com.brivivio.zalratra.calendarimpl.presentation.model.toUi
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState

class TimeOffStateHandler(
    navArgs: TimeOffDetailNavArgs,
) {
    val uiState = UiState(
        headerDataUiState = navArgs.headerData.toUi(
            R.string.calendar_time_off_detail_title,
            ColorAliasUiState.Shift,
        ),
        infoItems = navArgs.statusTagType?.let {
            listOf(InfoItem.TimeOffStatus(it))
        } ?: emptyList(),
    )

    data class UiState(
        val headerDataUiState: HeaderSectionUiState,
        val infoItems: List<InfoItem>,
    )
}
