/*
 * Maps a TimeCardNoteDto to a TimeCardNote; the note type is converted together with the punch
 * type, which stays null when the DTO has none.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNote

internal fun TimeCardNoteDto.toDomain(): TimeCardNote =
    TimeCardNote(
        isSupervisorNote = isSupervisorNote,
        date = date,
        text = text,
        type = noteType.toDomain(punchType?.toDomain())
    )
