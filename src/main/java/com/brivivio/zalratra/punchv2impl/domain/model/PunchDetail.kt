/*
 * Holds one punch's id, type, local date-time, cost center ids and a nullable policy violation.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.domain.model.PolicyViolation
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import kotlinx.datetime.LocalDateTime

data class PunchDetail(
    val id: String,
    val type: PunchType,
    val punchTime: LocalDateTime,
    val costCenterIds: List<String>,
    val policyViolation: PolicyViolation?
)
