package com.brivivio.zalratra.timecardmanagementimpl.presentation.notes

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNote
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNoteType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import java.time.Month
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.LocalDate

// Preview content for the notes screen with sample notes.
internal val notesScreenLambda: @Composable () -> Unit = {
    NotesScreenContent(
        persistentListOf(
            TimeCardNote(
                false,
                LoremIpsum(5).asCoherentText(),
                LocalDate(2024, Month.JANUARY, 10),
                TimeCardNoteType.TimeEntry(
                    PunchType.ClockOut
                )
            ),
            TimeCardNote(
                true,
                LoremIpsum(30).asCoherentText(),
                LocalDate(2024, Month.JANUARY, 15),
                TimeCardNoteType.TimeEntry(
                    PunchType.ClockIn
                ),
            ),
            TimeCardNote(
                true,
                LoremIpsum(15).asCoherentText(),
                LocalDate(2024, Month.JANUARY, 20),
                TimeCardNoteType.Adjustment,
            ),
        ),
        { },
        {
        },
    )
}
