/*
 * Turns the skills a user filled in into submit payloads and tidies the validation error ids a
 * skills submit returns. Each date-only field of a skill becomes an instant at the start of that
 * day in the caller's time zone, and the other fields are copied across as they are. After a
 * submit, only validation errors are rewritten, and every other result passes through unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.FormFieldValidationError
import com.brivivio.zalratra.onboardingdata.models.data.SkillSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormResult
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import com.brivivio.zalratra.onboardingpresentation.domain.model.code

import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

/**
 * Keeps the list order, one payload per skill; an empty list gives an empty list.
 */
fun List<SkillsTaskDetail.TaskSkill>.toSubmitData(timeZone: TimeZone): List<SkillSubmitData> {
    return map { it.toSkillSubmitData(timeZone = timeZone) }
}

/**
 * A null date stays null rather than being given a default. A null proficiency, or one whose code
 * is null, is sent as an empty string.
 */
fun SkillsTaskDetail.TaskSkill.toSkillSubmitData(timeZone: TimeZone) = SkillSubmitData(
    skillKey = key,
    issuedDate = issuedDate?.atStartOfDayIn(timeZone),
    expirationDate = expirationDate?.atStartOfDayIn(timeZone),
    notes = notes,
    issuingOrganization = issuingOrganization,
    issuingState = issuingState,
    certificateNumber = certificateNumber,
    courseName = courseName,
    instructor = instructor,
    trainingHours = trainingHours,
    trainingScore = trainingScore,
    completionDate = completionDate?.atStartOfDayIn(timeZone),
    cost = cost,
    hasHistory = hasHistory,
    proficiency = proficiency?.code.orEmpty(),
    documentIds = documentGuids
)

// Error ids come back prefixed; keep only the part after the first '.'
fun mapSkillSubmitValidationErrorIds(result: SubmitFormResult): SubmitFormResult {
    return when (result) {
        is SubmitFormResult.ValidationError -> SubmitFormResult.ValidationError(
            errorFields = result.errorFields.map {
                // For example, "skill.certificateNumber" becomes "certificateNumber". An id with
                // no '.' is kept whole, because substringAfter returns the whole string when the
                // delimiter is missing.
                it.copy(id = it.id.substringAfter("."))
            }
        )

        else -> result
    }
}
