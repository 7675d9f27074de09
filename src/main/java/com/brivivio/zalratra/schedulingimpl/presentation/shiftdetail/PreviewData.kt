/*
 * Builds fixed, loaded shift-detail UI states for previews. Both builders describe the same
 * 08:30–16:30, 8-hour shift on one fixed day with refreshing turned off. The first lets the caller
 * choose the shift type and the swap flag. The second pins an unassigned shift with its own inline
 * break and note.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftBreak
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

@IgnoreByKover
internal object PreviewData {

    /**
     * Only type and isSwapShiftEnabled vary. The 8.0-hour duration matches the 08:30..16:30 range
     * (16:30 − 08:30 = 8 h), but it is passed in separately rather than computed from the range.
     * Keep the two in step when editing.
     */
    fun getLoadedUiState(
        type: ShiftTypeUiState,
        isSwapShiftEnabled: Boolean
    ) = ShiftDetailStateHandler.UiState.Loaded(
        type = type, isRefreshing = false,
        shift = ShiftDetailStateHandler.ShiftUiState(
            id = "id",
            date = LocalDate(2025, 8, 25),
            time = LocalTime(8, 30)..LocalTime(16, 30),
            duration = EventDuration(
                value = 8.0,
                unit = EventDurationUnit.Hours
            ),
            title = UiText.DynamicString("Cashier • CC1/CC2/CC3"),
            additionalInfo = mockAdditionalInfo()
        ),
        isSwapShiftEnabled = isSwapShiftEnabled
    )

    /**
     * The type is fixed to UnassignedShift and swapping is disabled. The extra info is built
     * inline: a 30-minute meal break from 12:00 to 12:30 and a note made from 40 lorem ipsum words
     * passed through asCoherentText.
     */
    fun getUnassignedLoadedUiState() = ShiftDetailStateHandler.UiState.Loaded(
        type = ShiftTypeUiState.UnassignedShift, isRefreshing = false,
        shift = ShiftDetailStateHandler.ShiftUiState(
            id = "id",
            date = LocalDate(2025, 8, 25),
            time = LocalTime(8, 30)..LocalTime(16, 30),
            duration = EventDuration(
                value = 8.0,
                unit = EventDurationUnit.Hours
            ),
            title = UiText.DynamicString("Unassigned • Cashier • CC1/CC2/CC3"),
            additionalInfo = listOf(
                ShiftDetailStateHandler.AdditionalInfo.Break(
                    value = ShiftBreak.Meal(
                        time = LocalTime(hour = 12, minute = 0)..LocalTime(hour = 12, minute = 30),
                        duration = EventDuration(
                            value = 30.0,
                            unit = EventDurationUnit.Minutes
                        )
                    )
                ),
                ShiftDetailStateHandler.AdditionalInfo.Note(value = LoremIpsum(40).asCoherentText())
            )
        ),
        isSwapShiftEnabled = false
    )
}
