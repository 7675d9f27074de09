/*
 * Loads a skills task and the full skills catalogue at the same time, then joins them into a
 * SkillsTaskDetail, taking each task skill's display name from the catalogue entry with the same
 * key. The private mappers turn DTOs into domain models: dates are read in the injected time zone,
 * missing flags become false, and duration units become DateTimeUnit values. A failed Result from
 * either fetch, or an exception during the join, is returned as a failure after passing through
 * mapToDomainError.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.base.getDate
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.onboardingdata.models.dto.SkillDataDto
import com.brivivio.zalratra.onboardingdata.models.dto.SkillsTaskDto
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.Skill
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillProficiency
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import com.brivivio.zalratra.onboardingpresentation.domain.model.fromCode
import com.brivivio.zalratra.onboardingpresentation.domain.model.toTaskStatus
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone

class FetchSkillsDataUseCase(
    private val onboardingRepository: OnboardingRepository,
    private val timeZone: TimeZone,
) {
    /**
     * coroutineScope does not return until the async catalogue fetch has finished, even when the
     * task fetch fails and its result is never awaited.
     */
    suspend operator fun invoke(taskId: String): Result<SkillsTaskDetail> = coroutineScope {
        // Skills data is loaded in parallel with the task itself
        val fetchSkillsDataJob = async { onboardingRepository.fetchSkillsData() }

        // Inside mapCatching, an exception from getOrThrow or from first becomes a failed Result.
        // This includes a task skill whose key is not in the catalogue, which fails the whole
        // detail.
        onboardingRepository.fetchSkillsTask(taskId).mapCatching { taskDto ->
            val skills = fetchSkillsDataJob.await().getOrThrow().map { it.toDomain() }

            // Map task skills by looking up names from skills data
            val mappedTaskSkills = taskDto.taskContent.skills.map { taskSkillDto ->
                val skill = skills.first { it.key == taskSkillDto.skillKey }
                taskSkillDto.toDomain(timeZone, skill.name)
            }

            // availableSkills is the whole catalogue, including skills already added to the task.
            SkillsTaskDetail(
                status = taskDto.eventTask.toTaskStatus(),
                instructions = taskDto.eventTask.taskInstructions,
                addedTaskSkills = mappedTaskSkills,
                availableSkills = skills,
            )
        }.let { result ->
            result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
        }
    }
}

/**
 * Null dates, documents, hasHistory and proficiency stay null or fall back to false. Only the
 * first attached document is kept.
 */
private fun SkillsTaskDto.TaskSkillDto.toDomain(timeZone: TimeZone, name: String) =
    SkillsTaskDetail.TaskSkill(
        name = name,
        key = skillKey,
        issuedDate = issuedDate?.let { getDate(it, timeZone) },
        expirationDate = expirationDate?.let { getDate(it, timeZone) },
        notes = notes,
        issuingOrganization = issuingOrganization,
        issuingState = issuingState,
        certIdNumber = certIdNumber,
        trainingCourseName = trainingCourseName,
        trainingInstructor = trainingInstructor,
        trainingHoursLong = trainingHours,
        trainingDate = trainingDate?.let { getDate(it, timeZone) },
        trainingScore = trainingScore,
        trainingCost = cost,
        document = documents?.firstOrNull()?.toDomain(),
        hasHistory = hasHistory ?: false,
        selectedProficiency = proficiency?.let { SkillProficiency.fromCode(it) },
    )

private fun SkillsTaskDto.SkillDocumentDto.toDomain() =
    SkillsTaskDetail.SkillDocument(
        fileStoreId = fileStoreId,
        documentId = documentId,
    )

/**
 * Only requireDocument gets a default: null becomes false. The other flags are copied as given.
 */
private fun SkillDataDto.toDomain() =
    Skill(
        name = displayName,
        description = description,
        key = skillKey,
        expirationInterval = this.expirationInfo?.toDomain(),
        expirationDateRequired = setExpiration,
        certificationRequired = includeCertificationFields,
        trainingRequired = includeTrainingFields,
        documentUploadPermitted = allowDocuments,
        documentsRequired = requireDocument ?: false,
        proficiencyVisible = includeProficiency,
    )

/**
 * The when covers both Days and Years without an else branch.
 */
private fun SkillDataDto.ExpirationInfo.toDomain() =
    Skill.ExpirationInterval(
        duration = durationValue,
        units = when (durationUnit) {
            SkillDataDto.Duration.Days -> DateTimeUnit.DAY
            SkillDataDto.Duration.Years -> DateTimeUnit.YEAR
        },
    )
