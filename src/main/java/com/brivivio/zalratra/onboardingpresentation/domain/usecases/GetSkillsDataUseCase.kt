/*
 * Loads one skills task and the full skill catalog concurrently and combines them into a
 * SkillsTaskDetail. Each added task skill takes its display name from the catalog entry with the
 * same key, and any failure is returned as a failed Result mapped through mapToDomainError.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import com.brivivio.zalratra.onboardingpresentation.domain.model.toTaskStatus
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.datetime.TimeZone

class GetSkillsDataUseCase(
    private val onboardingRepository: OnboardingRepository,
    private val timeZone: TimeZone,
) {
    /**
     * forceRefresh applies to both repository calls, which run concurrently.
     */
    suspend operator fun invoke(taskId: String, forceRefresh: Boolean): Result<SkillsTaskDetail> = coroutineScope {
        val taskDeferred = async { onboardingRepository.getSkillsTask(taskId, forceRefresh) }
        val dataDeferred = async { onboardingRepository.getSkillsData(forceRefresh) }

        // Both requests must have finished here, since getCompleted below throws on a Deferred
        // that is still running.
        awaitAll(dataDeferred, taskDeferred)

        val taskResult = taskDeferred.getCompleted()
        val dataResult = dataDeferred.getCompleted()

        val result = runCatching {
            // If both results failed, the task error is the one reported.
            // A success without a task body is a failure; skill entries without a body are
            // skipped.
            val task = requireNotNull(taskResult.getOrThrow())
            val data = dataResult.getOrThrow()

            val skills = data.filterNotNull().map { it.toDomain() }

            val taskSkills = task.taskContent.skills.map { taskSkillDto ->
                val skill = skills.first { it.key == taskSkillDto.skillKey }
                taskSkillDto.toDomain(timeZone, skill.name)
            }

            SkillsTaskDetail(
                status = task.eventTask.toTaskStatus(),
                instructions = task.eventTask.taskInstructions,
                addedTaskSkills = taskSkills,
                availableSkills = skills,
            )
        }

        result.fold(
            onSuccess = { Result.success(it) },
            onFailure = { Result.failure(it.mapToDomainError()) },
        )
    }
}
