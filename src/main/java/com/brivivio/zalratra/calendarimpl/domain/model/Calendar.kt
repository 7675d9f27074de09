/*
 * Holds one calendar's identity, type, company id and two permission flags.
 */
package com.brivivio.zalratra.calendarimpl.domain.model

data class Calendar(
    val id: String,
    val type: CalendarType,
    val name: String,
    val companyId: String,
    val canCreate: Boolean,
    val canManage: Boolean
)
