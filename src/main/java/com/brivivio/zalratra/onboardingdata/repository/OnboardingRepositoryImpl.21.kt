package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.isDeviceOfflineError
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.data.FileUploadData
import com.brivivio.zalratra.onboardingdata.models.dto.EventTaskContentDto
import com.brivivio.zalratra.onboardingdata.models.dto.FileUploadUrlRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.TaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.TasksDto
import com.brivivio.zalratra.onboardingdata.storage.TasksDataStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.TasksDataStorageKeysFor
import java.util.concurrent.CancellationException
import kotlinx.datetime.Instant

internal class OnboardingRepositoryImpl(
    private val tasksDataStorage: Storage<TasksDataStorageKeys>
) : OnboardingRepository {

    private fun FileUploadData.toFileUploadUrlRequestDto() = FileUploadUrlRequestDto(
        companyId,
        fileLength,
        FileNameNormalizer.normalizeFileName(fileName),
    )

    /**
     * Only the exact, case-sensitive value "text/rtf" is rewritten. Every other type passes
     * through as is.
     */
    private fun String.fileTypeAdjusted() = if (this == "text/rtf") {
        "application/rtf"
    } else {
        this
    }

    /**
     * A [Result] extension function that takes a [String] message and the parent function name,
     * which is added as a prefix when logging under LogCategory.Onboarding. The function returns
     * the source [Result] after logging the failure.
     */
    private inline fun <T : Any> Result<T>.logApiFailure(
        humanReadableMessage: String,
        functionCallName: String
    ): Result<T> {
        val throwable = exceptionOrNull()
        return when {
            // The offline check comes first, so an offline error is logged as a warning before any
            // other branch can match it.
            throwable != null && throwable.isDeviceOfflineError() ->
                this.also {
                    Logger.warning(
                        "$humanReadableMessage: OnboardingRepositoryImpl#$functionCallName: $throwable",
                        LogCategory.Onboarding
                    )
                }
            // On the JVM, coroutine cancellation uses this exception type, so cancelled calls are
            // logged at info level rather than as errors.
            throwable is CancellationException ->
                this.also {
                    Logger.info(
                        "$humanReadableMessage: OnboardingRepositoryImpl#$functionCallName: cancelled",
                        LogCategory.Onboarding
                    )
                }
            // A missing onboarding event is returned without being logged at all.
            throwable is OnboardingEventMissingException ->
                this
            throwable != null ->
                this.also {
                    Logger.error(
                        "$humanReadableMessage: OnboardingRepositoryImpl#$functionCallName: $throwable",
                        LogCategory.Onboarding
                    )
                }
            else ->
                this
        }
    }

    private suspend inline fun <T : Any> Result<T>.invalidateDraftIfDateChanged(
        crossinline toEventTaskContent: (dto: T) -> EventTaskContentDto
    ): Result<T> {
        if (isSuccess) {
            val eventTaskContentDto = toEventTaskContent(this.getOrThrow())
            // Content without a lastChanged date is never compared, so its draft is kept.
            if (eventTaskContentDto.lastChanged != null) {
                invalidateDraftIfDateChanged(
                    currentTaskId = eventTaskContentDto.eTaskId,
                    currentLastChangedDate = eventTaskContentDto.lastChanged
                )
            }
        }

        return this
    }

    private suspend inline fun <T : Any> Result<T>.invalidateDraftIfTaskDateChanged(
        crossinline toTaskDto: (dto: T) -> TaskDto
    ): Result<T> {
        if (isSuccess) {
            val eventTaskContentDto = toTaskDto(this.getOrThrow())
            invalidateDraftIfDateChanged(
                currentTaskId = eventTaskContentDto.eTaskId,
                currentLastChangedDate = eventTaskContentDto.lastChanged
            )
        }

        return this
    }

    private suspend fun invalidateDraftIfDateChanged(
        currentTaskId: String,
        currentLastChangedDate: Instant,
    ) {
        // With no cached task list there is nothing to compare against, so the draft is kept.
        val cachedTasksData = getCachedTasks() ?: return

        if (shouldDeleteDraft(
                cachedTasksData,
                currentTaskId,
                currentLastChangedDate
            )
        ) {
            // The draft is deleted before the cached date is updated. If the delete throws, the
            // cache keeps the old date, so the next fetch still sees a mismatch and retries.
            deleteDraftFieldValues(taskId = currentTaskId)
            updateCachedLastChangedDate(
                cachedTasksData,
                currentLastChangedDate,
                currentTaskId
            )
        }
    }

    private fun shouldDeleteDraft(
        cachedTasks: List<TaskDto>,
        currentTaskId: String,
        currentLastChangedDate: Instant
    ): Boolean {
        val matchingTaskFromCache =
            cachedTasks.firstOrNull { task -> task.eTaskId == currentTaskId }

        if (matchingTaskFromCache != null) {
            // A draft is discarded only when the server date differs from the cached one for the
            // same task. If two cached tasks share an id, the first one decides.
            return matchingTaskFromCache.lastChanged != currentLastChangedDate
        }

        // A task not yet in the cache keeps its draft.
        return false
    }

    private suspend fun updateCachedLastChangedDate(
        tasks: List<TaskDto>,
        lastChanged: Instant,
        taskId: String
    ) {
        // The whole list is stored again. Only the matching task gets the new date, and the others
        // are copied through unchanged.
        val updatedTasks = tasks.map {
            if (it.eTaskId == taskId) {
                it.copy(lastChanged = lastChanged)
            } else {
                it
            }
        }

        val updatedTasksDto = TasksDto(taskDtoList = updatedTasks)
        tasksDataStorage.store(TasksDataStorageKeysFor.TasksData, updatedTasksDto)
    }

    /**
     * A [Result] extension function that takes a [String] message and the parent function name,
     * which is added as a prefix when logging under LogCategory.Onboarding. The function returns
     * the source [Result] after logging the warning.
     */
    private inline fun <T : Any> Result<T>.logApiWarning(
        humanReadableMessage: String,
        functionCallName: String
    ): Result<T> {
        return this.also {
            // A successful result logs nothing and is returned unchanged.
            exceptionOrNull()?.let {
                Logger.warning(
                    "$humanReadableMessage: OnboardingRepositoryImpl#$functionCallName: $it",
                    LogCategory.Onboarding
                )
            }
        }
    }

    /**
     * A [Result] extension function that takes a [String] message and the parent function name,
     * which is added as a prefix when logging under LogCategory.Onboarding. The function returns
     * the source [Result] after logging the information regarding this item along with the [Throwable].
     */
    private inline fun <T : Any> Result<T>.logApiInfo(
        humanReadableMessage: String,
        functionCallName: String
    ): Result<T> {
        return this.also {
            exceptionOrNull()?.let {
                Logger.info(
                    "$humanReadableMessage: OnboardingRepositoryImpl#$functionCallName: $it",
                    LogCategory.Onboarding
                )
            }
        }
    }

    /**
     * A [Result] extension function that mutes validation errors by logging them
     * with a lower logging level; other failures are logged as API failures.
     */
    private inline fun <T : Any> Result<T>.logValidationFailure(
        humanReadableMessage: String,
        functionCallName: String
    ) = if (exceptionOrNull() == null) {
        this
    } else {
        // Validation errors are logged at info level. Any other failure falls through to
        // logApiFailure and its level rules.
        this.exceptionOrNull()?.takeIf { it.isValidationError() }?.let {
            this.logApiInfo(humanReadableMessage, functionCallName)
        } ?: this.logApiFailure(humanReadableMessage, functionCallName)
    }
}
