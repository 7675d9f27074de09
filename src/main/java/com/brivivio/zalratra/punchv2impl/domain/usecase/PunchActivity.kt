/*
 * Holds one punch: the instant it happened and its punch type.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import kotlinx.datetime.Instant

internal data class PunchActivity(
    val activityDate: Instant,
    val type: PunchType,
)
