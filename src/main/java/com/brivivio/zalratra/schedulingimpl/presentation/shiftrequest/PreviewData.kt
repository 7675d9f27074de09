/*
 * Provides one fixed sample ShiftRequest for previews: a swap in the Requested state that pairs an
 * assigned target shift with an unassigned shift of the user's own.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftrequest

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftRequest
import kotlinx.datetime.LocalDateTime

@IgnoreByKover
internal object PreviewData {
    /**
     * Created once, when the object is first accessed, so every reader shares this same instance.
     */
    val shiftRequest = ShiftRequest(
        id = "1",
        category = ShiftRequest.Category.Swap,
        state = ShiftRequest.State.Requested,
        targetShift = ShiftRequest.Shift.AssignedShift(
            id = "5",
            assignedTo = ShiftRequest.Shift.AssignedShift.Employee(
                name = "name_2",
                surname = "surname_2"
            ),
            from = LocalDateTime(2026, 4, 3, 4, 0),
            to = LocalDateTime(2026, 3, 4, 15, 6)
        ),
        myShift = ShiftRequest.Shift.UnassignedShift(
            id = "3",
            from = LocalDateTime(2026, 2, 3, 4, 5),
            to = LocalDateTime(2026, 3, 4, 5, 6)
        )
    )
}
