/*
 * Maps calendar DTOs to domain Calendar values, converting the type case by case and copying the
 * other fields unchanged.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.calendarimpl.domain.model.Calendar
import com.brivivio.zalratra.calendarimpl.domain.model.CalendarType

internal fun CalendarTypeDto.toDomain(): CalendarType {
    // The when has no else branch, so a new CalendarTypeDto case fails compilation until it is
    // mapped here.
    return when (this) {
        CalendarTypeDto.CompanySet -> CalendarType.CompanySet
        CalendarTypeDto.Company -> CalendarType.Company
        CalendarTypeDto.Unknown -> CalendarType.Unknown
    }
}

internal fun CalendarDto.toDomain(): Calendar {
    return Calendar(
        id = this.id,
        name = this.name,
        companyId = this.companyId,
        canCreate = this.canCreate,
        canManage = this.canManage,
        type = this.type.toDomain(),
    )
}
