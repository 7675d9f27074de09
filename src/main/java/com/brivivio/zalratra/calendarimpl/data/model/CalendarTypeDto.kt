package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

/**
 * Written and read as a plain string through CalendarTypeDtoSerializer.
 */
@Serializable(with = CalendarTypeDtoSerializer::class)
enum class CalendarTypeDto {
    CompanySet,
    Company,
    Unknown,
}
