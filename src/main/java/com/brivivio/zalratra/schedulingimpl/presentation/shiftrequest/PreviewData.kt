package com.brivivio.zalratra.schedulingimpl.presentation.shiftrequest

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftRequest
import kotlinx.datetime.LocalDateTime

/**
 * This sample swap request is for previews only and is excluded from coverage by IgnoreByKover.
 */
@IgnoreByKover
internal object PreviewData {
    /**
     * One assigned shift is shared for one unassigned shift, in the Requested state.
     */
    val shiftRequest = ShiftRequest(
        id = "1",
        category = ShiftRequest.Category.Swap,
        state = ShiftRequest.State.Requested,
        sharedShift = ShiftRequest.Shift.AssignedShift(
            id = "5",
            employee = ShiftRequest.Shift.AssignedShift.Employee(
                firstName = "name_2",
                lastName = "surname_2"
            ),
            startDate = LocalDateTime(2026, 4, 3, 4, 0),
            endDate = LocalDateTime(2026, 3, 4, 15, 6)
        ),
        receivedShift = ShiftRequest.Shift.UnassignedShift(
            id = "3",
            startDate = LocalDateTime(2026, 2, 3, 4, 5),
            endDate = LocalDateTime(2026, 3, 4, 5, 6)
        )
    )
}
