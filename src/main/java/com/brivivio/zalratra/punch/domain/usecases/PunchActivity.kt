/*
 * Pairs one punch's time with its punch type.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.domain.model.PunchState
import kotlinx.datetime.Instant

internal data class PunchActivity(
    val activityDate: Instant,
    val type: PunchState.PunchTypeCode,
)
