package com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.components

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNote
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNoteType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import kotlinx.datetime.LocalDate

/**
 * Sample employee clock-out note for previews, with a 30-word Lorem Ipsum body made coherent; Kover
 * leaves it out of coverage reports.
 */
@IgnoreByKover
data object PreviewData {
    val note = TimeCardNote(
        isSupervisorNote = false,
        text = LoremIpsum(words = 30).asCoherentText(),
        date = LocalDate(year = 20024, monthNumber = 1, dayOfMonth = 2),
        type = TimeCardNoteType.TimeEntry(
            punchType = PunchType.ClockOut,
        ),
    )
}
