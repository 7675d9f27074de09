/*
 * Converts a skill submission into its request DTO.
 */
package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.onboardingdata.models.dto.SkillSubmitDto

/**
 * Arguments are positional, so their order must match the SkillSubmitDto constructor; proficiency
 * comes before cost here, unlike in SkillSubmitData. Null notes become an empty string, while the
 * other nulls stay null.
 */
internal fun SkillSubmitData.toDto(): SkillSubmitDto = SkillSubmitDto(
    skillKey,
    issuedDate?.format(),
    expirationDate?.format(),
    notes.orEmpty(),
    issuingOrganization,
    issuingState,
    certificateNumber,
    courseName,
    instructor,
    trainingHours?.toDouble(),
    trainingScore,
    completionDate?.format(),
    proficiency,
    cost?.toDouble(),
    hasHistory,
    documentIds,
)
