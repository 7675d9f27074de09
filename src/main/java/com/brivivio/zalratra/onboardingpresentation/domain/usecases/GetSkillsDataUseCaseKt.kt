/*
 * Converts the onboarding DTOs for a skills task entry and for the skill catalog into domain
 * models, turning nullable dates into local dates with a caller-supplied TimeZone and filling
 * defaults for some missing values.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.onboardingdata.models.dto.SkillDataDto
import com.brivivio.zalratra.onboardingdata.models.dto.SkillsTaskDto
import com.brivivio.zalratra.onboardingpresentation.domain.model.Skill
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillProficiency
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import com.brivivio.zalratra.onboardingpresentation.domain.model.fromCode
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone

/**
 * name is passed in because the task entry carries only skillKey; absent dates stay null,
 * isInProgress always starts false, a null documents list becomes empty, a null hasHistory becomes
 * false and a null proficiency skips fromCode.
 */
internal fun SkillsTaskDto.TaskSkillDto.toDomain(timeZone: TimeZone, name: String): SkillsTaskDetail.TaskSkill {
    return SkillsTaskDetail.TaskSkill(
        name = name,
        key = skillKey,
        issuedDate = issuedDate?.toLocalDate(timeZone),
        expirationDate = expirationDate?.toLocalDate(timeZone),
        notes = notes,
        issuingOrganization = issuingOrganization,
        issuingState = issuingState,
        certificateNumber = certIdNumber,
        courseName = trainingCourseName,
        instructor = trainingInstructor,
        trainingHours = trainingHours,
        trainingScore = trainingScore,
        completionDate = trainingDate?.toLocalDate(timeZone),
        cost = cost,
        documentGuids = documents?.map { it.fileStoreId } ?: emptyList(),
        hasHistory = hasHistory ?: false,
        proficiency = proficiency?.let { SkillProficiency.fromCode(it) },
        isInProgress = false,
    )
}

/**
 * Only requireDocument gets a default (false); the other flags are copied as given, and a missing
 * expirationInfo leaves expirationInterval null.
 */
internal fun SkillDataDto.toDomain(): Skill {
    return Skill(
        name = displayName,
        description = description,
        key = skillKey,
        expirationInterval = expirationInfo?.toDomain(),
        expirationVisible = setExpiration,
        certificationVisible = includeCertificationFields,
        trainingVisible = includeTrainingFields,
        documentsVisible = allowDocuments,
        documentsRequired = requireDocument ?: false,
        proficiencyVisible = includeProficiency,
    )
}

/**
 * The value is copied unchanged and paired with a unit, so 2 with Years becomes duration 2 in
 * DateTimeUnit.YEAR.
 */
private fun SkillDataDto.ExpirationInfoDto.toDomain(): Skill.ExpirationInterval {
    return Skill.ExpirationInterval(
        duration = durationValue,
        units = when (durationUnit) {
            // With no else branch, this when compiles only while Days and Years cover every
            // DurationDto value.
            SkillDataDto.DurationDto.Days -> DateTimeUnit.DAY
            SkillDataDto.DurationDto.Years -> DateTimeUnit.YEAR
        },
    )
}
