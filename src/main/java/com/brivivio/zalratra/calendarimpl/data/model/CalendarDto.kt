/*
 * Serializable calendar record whose type field is decoded through CalendarTypeDtoSerializer
 * instead of the default serializer.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CalendarDto(
    val id: String,
    @Serializable(with = CalendarTypeDtoSerializer::class)
    val type: CalendarTypeDto,
    val name: String,
    val companyId: String,
    val canCreate: Boolean,
    val canManage: Boolean,
)
