package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punch.domain.model.PunchType

import kotlinx.datetime.Instant

/** Punch activity model for calculating a shift */
internal data class PunchActivity(
    val activityDate: Instant,
    val type: PunchType,
)
