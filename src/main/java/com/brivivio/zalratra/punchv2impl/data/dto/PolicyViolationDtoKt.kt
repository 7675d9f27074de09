/*
 * Converts the decoded DTO into the domain PolicyViolation, moving the nested detail's reason and
 * message onto the top-level model and mapping each level one-to-one.
 */
@file:JvmName("PolicyViolationDtoKt")

package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.punchv2.domain.model.PolicyViolation

fun PolicyViolationDto.toDomain(): PolicyViolation {
    return PolicyViolation(
        type = type,
        level = level.toDomain(),
        reason = violationDetail.reason,
        message = violationDetail.message
    )
}

fun PolicyViolationDto.LevelDto.toDomain(): PolicyViolation.Level {
    // The when has no else branch, so a new LevelDto entry will not compile until it is mapped
    // here.
    return when (this) {
        PolicyViolationDto.LevelDto.Warning -> PolicyViolation.Level.Warning
        PolicyViolationDto.LevelDto.Error -> PolicyViolation.Level.Error
        PolicyViolationDto.LevelDto.Unknown -> PolicyViolation.Level.Unknown
    }
}
