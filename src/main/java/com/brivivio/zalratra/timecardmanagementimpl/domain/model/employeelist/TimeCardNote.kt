/*
 * Holds one time-card note: its text, date and category, and whether a supervisor wrote it.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

import kotlinx.datetime.LocalDate

data class TimeCardNote(
    val isSupervisorNote: Boolean,
    val text: String,
    val date: LocalDate,
    val type: TimeCardNoteType,
)
