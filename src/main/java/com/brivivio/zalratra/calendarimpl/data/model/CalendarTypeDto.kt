/*
 * Enumerates calendar types; decoding goes through CalendarTypeDtoSerializer, and any string
 * matching no serial name decodes to Unknown.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = CalendarTypeDtoSerializer::class)
enum class CalendarTypeDto {
    @SerialName("CompanySet")
    CompanySet,

    @SerialName("Company")
    Company,

    @UnknownCase
    Unknown,
}
