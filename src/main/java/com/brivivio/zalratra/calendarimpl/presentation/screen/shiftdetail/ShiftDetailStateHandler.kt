/*
 * Converts the shift detail navigation arguments into a fixed UI state once, at construction. The
 * header gets the shift fallback title and the shift color alias. The info items list every break
 * first, in argument order, followed by one description item only when the note is non-empty.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail

import com.brivivio.zalratra.calendar.R
import com.brivivio.zalratra.calendar.domain.model.Break
import com.brivivio.zalratra.calendarimpl.presentation.components.infoitem.InfoItem
import com.brivivio.zalratra.calendarimpl.presentation.model.HeaderSectionUiState
import com.brivivio.zalratra.calendarimpl.presentation.model.toUi
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState

class ShiftDetailStateHandler(navArgs: ShiftDetailNavArgs) {

    /**
     * Computed once in the initializer and never reassigned, so the state stays the same for the
     * handler's lifetime.
     */
    val uiState: UiState = toUi(navArgs)

    private fun toUi(navArgs: ShiftDetailNavArgs): UiState {
        return UiState(
            headerUiState = navArgs.headerData.toUi(
                fallbackTitleResId = R.string.calendar_item_detail_shift_title,
                colorAlias = ColorAliasUiState.Shift,
            ),
            infoItems = mapInfoItemsToUi(navArgs),
        )
    }

    private fun mapInfoItemsToUi(navArgs: ShiftDetailNavArgs): List<InfoItem> {
        return buildList {
            navArgs.breaks.forEach { add(it.toUi()) }

            // An empty note adds no description item, so a shift with no breaks and no note yields
            // an empty list.
            if (navArgs.headerData.note.isNotEmpty()) {
                add(InfoItem.Description(note = navArgs.headerData.note))
            }
        }
    }

    private fun BreakNavArgs.toUi() =
        InfoItem.BreakInfoItem(
            dateTimeRange = timeStart..timeEnd,
            type = payType.mapToUi(),
        )

    private fun Break.PayType.mapToUi() =
        when (this) {
            Break.PayType.Meal -> InfoItem.BreakInfoItem.Type.Meal
            Break.PayType.Break -> InfoItem.BreakInfoItem.Type.Break
            Break.PayType.Unknown -> InfoItem.BreakInfoItem.Type.Unknown
        }

    data class UiState(
        val headerUiState: HeaderSectionUiState,
        val infoItems: List<InfoItem>,
    )
}
