/*
 * Fixed sample data for previewing the add-shift screen, built as one shift, a list of that shift
 * and a Loaded state wrapping the list.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.addshift

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availableshift.AvailableShiftDataUiState
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

@IgnoreByKover
object PreviewData {
    /**
     * The time range 8:00 to 13:00 gives 5 hours, matching the duration of 5.0 Hours; the two are
     * set separately, so change them together.
     */
    val availableShiftMock =
        AvailableShiftDataUiState(
            id = "1",
            type = ShiftTypeUiState.UnassignedShift,
            time = LocalTime(8, 0)..LocalTime(13, 0),
            duration = EventDuration(5.0, EventDurationUnit.Hours),
            subtitle = "Subtitle",
            status = null,
            avatarData = null,
            availableShiftCount = 2,
        )

    /**
     * The list holds the same instance five times, so every item shares id "1".
     */
    val shiftsMock: PersistentList<AvailableShiftDataUiState> = persistentListOf(
        availableShiftMock,
        availableShiftMock,
        availableShiftMock,
        availableShiftMock,
        availableShiftMock,
    )

    /**
     * A Loaded state with a fixed date and the five sample shifts.
     */
    val loadedStateMock = AddShiftStateHandler.UiState.Loaded(
        date = LocalDate(2026, 2, 20),
        shifts = shiftsMock,
    )
}
