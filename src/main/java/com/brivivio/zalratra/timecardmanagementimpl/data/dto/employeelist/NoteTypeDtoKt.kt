/*
 * Maps the wire note type to the domain note type, with a branch for each constant.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNoteType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType

fun NoteTypeDto.toDomain(
    punchType: PunchType?
): TimeCardNoteType =
    when (this) {
        // Only TimeEntry keeps the punch type, which may be null; every other branch ignores it.
        NoteTypeDto.TimeEntry -> TimeCardNoteType.TimeEntry(punchType)
        NoteTypeDto.Adjustment -> TimeCardNoteType.Adjustment
        NoteTypeDto.PayTypeTransaction -> TimeCardNoteType.PayTypeTransaction
        NoteTypeDto.Unknown -> TimeCardNoteType.Unknown
    }
