package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import com.brivivio.zalratra.punchv2.domain.model.GeoLocation
import com.brivivio.zalratra.punchv2.domain.model.PolicyViolation
import com.brivivio.zalratra.punchv2.domain.model.PunchStatus
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Serializable representation of a punch.
 */
@Serializable
data class Punch(
    val id: String,
    val isManual: Boolean,
    @Serializable(with = InstantSerializer::class)
    val punchTime: Instant,
    val type: PunchType,
    val status: PunchStatus,
    val note: String?,
    val photoHandleId: String?,
    val costCenters: List<String>,
    val isValid: Boolean?,
    val policyViolations: List<PolicyViolation>,
    val geolocation: GeoLocation?,
)
