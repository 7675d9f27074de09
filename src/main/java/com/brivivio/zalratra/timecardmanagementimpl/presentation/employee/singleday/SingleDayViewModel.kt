package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.CommonSingleDayNoteEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SingleDayNoteEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SupervisorOrEmployeeSingleDayNoteEntry

private val SingleDayNoteEntry.currentNote: String?
    get() = when (this) {
        is CommonSingleDayNoteEntry -> {
            note
        }

        is SupervisorOrEmployeeSingleDayNoteEntry -> {
            // The employee's own time card view shows the employee note, and any other view shows
            // the supervisor note. Either may be null.
            if (isMyTimeCardView) employeeNote
            else supervisorNote
        }
    }
