/*
 * Carries an employee's IANA time zone name as a serializable string.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class EmployeeInfoDto (
    val ianaTimeZone: String,
)
