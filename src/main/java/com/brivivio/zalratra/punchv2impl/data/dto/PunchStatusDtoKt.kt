/*
 * Converts serialization-layer punch statuses into the domain model.
 */
@file:JvmName("PunchStatusDtoKt")

package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.punchv2.domain.model.PunchStatus

/**
 * This `when` is exhaustive, so a new PunchStatusDto constant will not compile until it is mapped
 * here.
 */
fun PunchStatusDto.toDomain(): PunchStatus = when (this) {
    PunchStatusDto.Pending -> PunchStatus.Pending
    PunchStatusDto.Processed -> PunchStatus.Processed
}
