/*
 * Holds the company feature flags decoded from JSON, including the service tier and the day the
 * work week starts.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.companyfeatures

import com.brivivio.zalratra.schedulingimpl.data.model.DayOfWeekDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompanyFeaturesDto(
    @SerialName("serviceTier")
    val tier: ServiceTierDto,
    val workingWithEnabled: Boolean,
    val availabilityEnabled: Boolean,
    val underageEnabled: Boolean,
    val availableShiftsEnabled: Boolean,
    val workWeekStartDay: DayOfWeekDto,
)
