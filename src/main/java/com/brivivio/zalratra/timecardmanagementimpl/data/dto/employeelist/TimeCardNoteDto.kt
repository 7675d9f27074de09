package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch.PunchTypeDto
import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys timeEntryType and type map to punchType and noteType. The properties can be
 * renamed freely, but changing either SerialName breaks decoding.
 */
@Serializable
internal data class TimeCardNoteDto(

    /**
     * This field can be a notes or punch type.
     */
    @SerialName("timeEntryType")
    val punchType: PunchTypeDto?,
    val text: String,
    val date: LocalDate,
    val isSupervisorNote: Boolean,

    /**
     * This field mainly to detect whether the object is a note or punch.
     */
    @SerialName("type")
    val noteType: NoteTypeDto,
)
