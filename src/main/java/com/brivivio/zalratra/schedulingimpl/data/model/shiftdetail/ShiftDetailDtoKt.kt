@file:JvmName("ShiftDetailDtoKt")

package com.brivivio.zalratra.schedulingimpl.data.model.shiftdetail

import com.brivivio.zalratra.schedulingimpl.data.model.ShiftBreakDto
import com.brivivio.zalratra.schedulingimpl.data.model.PersonDto
import com.brivivio.zalratra.schedulingimpl.data.model.toDomain
import com.brivivio.zalratra.schedulingimpl.domain.model.shiftdetail.ShiftDetail

/**
 * The status unwraps two optional levels, so a null requestStatus gives a null domain status.
 */
internal fun ShiftDetailDto.toDomain(): ShiftDetail = ShiftDetail(
    type = type.toDomain(),
    note = note,
    shift = shift.toDomain(),
    breaks = breaks?.map(ShiftBreakDto::toDomain),
    people = people?.map(PersonDto::toDomain),
    status = this.requestStatus?.status?.toDomain(),
)
