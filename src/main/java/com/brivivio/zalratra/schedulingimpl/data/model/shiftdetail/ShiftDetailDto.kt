/*
 * Describes the serialized shape of a shift's detail payload for kotlinx.serialization, renaming
 * the keys detail and shiftMates and wrapping the request status in a nested object.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.shiftdetail

import com.brivivio.zalratra.schedulingimpl.data.model.PersonDto
import com.brivivio.zalratra.schedulingimpl.data.model.ShiftBreakDto
import com.brivivio.zalratra.schedulingimpl.data.model.ShiftDto
import com.brivivio.zalratra.schedulingimpl.data.model.ShiftTypeDto
import com.brivivio.zalratra.schedulingimpl.data.model.StatusTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike note, breaks and people, requestStatus has no default value, so under default Json
 * settings its key must appear, even as null.
 */
@Serializable
data class ShiftDetailDto(
    val type: ShiftTypeDto,
    val note: String? = null,
    @SerialName("detail")
    val shift: ShiftDto,
    @Serializable(with = ShiftDetailDtoListSerializer::class)
    val breaks: List<ShiftBreakDto>? = null,
    val requestStatus: StatusDto?,
    @SerialName("shiftMates")
    val people: List<PersonDto>? = null,
) {
    /**
     * Matches a payload where the status sits inside its own object rather than as a bare value.
     */
    @Serializable
    data class StatusDto(val status: StatusTypeDto)
}
