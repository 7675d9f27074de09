/*
 * Fetches one I9 employment-verification task as a Result, maps the DTO and its status to domain
 * models, and passes every failure through mapToDomainError.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.onboardingdata.models.dto.I9EmploymentVerificationTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.I9EmploymentVerificationTaskDto.I9StatusDto
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.I9EmploymentVerificationTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.I9Status
import com.brivivio.zalratra.onboardingpresentation.domain.model.toTaskStatus

class GetI9EmploymentVerificationTaskUseCase(
  val repository: OnboardingRepository,
) {
  /**
   * A null payload makes checkNotNull throw inside mapCatching, so it becomes a failure just like
   * a fetch or mapping exception.
   */
  suspend operator fun invoke(taskId: String): Result<I9EmploymentVerificationTask> =
    repository.fetchI9EmploymentVerificationTask(taskId).mapCatching { checkNotNull(it).toDomain() }.let { result ->
      // Failures are translated into domain errors
      val error = result.exceptionOrNull()
      // Successes pass through untouched; only the exception is replaced.
      if (error == null) result else Result.failure(error.mapToDomainError())
    }
}

/**
 * A missing flow or flow id yields an empty flowId rather than null.
 */
private fun I9EmploymentVerificationTaskDto.toDomain(): I9EmploymentVerificationTask {
  return I9EmploymentVerificationTask(
    taskStatus = eventTask.toTaskStatus(),
    instructions = eventTask.taskInstructions,
    flowId = eventTask.eventTaskFlow?.flowId.orEmpty(),
    i9Status = taskContent.i9Status.toDomain(),
  )
}

/**
 * No else branch, so each new I9StatusDto value needs a mapping; Incomplete becomes NotStarted,
 * Review becomes ReviewPending.
 */
private fun I9StatusDto.toDomain(): I9Status =
  when (this) {
    I9StatusDto.Incomplete -> I9Status.NotStarted
    I9StatusDto.InProgress -> I9Status.InProgress
    I9StatusDto.Rejected -> I9Status.Rejected
    I9StatusDto.Complete -> I9Status.Completed
    I9StatusDto.Review -> I9Status.ReviewPending
  }
