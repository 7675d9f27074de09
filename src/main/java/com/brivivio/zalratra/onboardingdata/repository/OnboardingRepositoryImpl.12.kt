package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.data.CustomFieldsSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormResult
import com.brivivio.zalratra.onboardingdata.models.data.SubmitSelfServiceProfileData
import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldsSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldsTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.StartFromScratchSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.UpdateTaskStatusDto
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi
import com.brivivio.zalratra.onboardingdata.storage.EventSummaryStorageKeyFor
import com.brivivio.zalratra.onboardingdata.storage.EventSummaryStorageKeys

/**
 * Onboarding task calls go through api; summaryStorage holds only the event-submitted flag written
 * by saveEventSubmitted.
 */
class OnboardingRepositoryImpl(
    private val summaryStorage: Storage<EventSummaryStorageKeys>,
    private val api: OnboardingApi,
) : OnboardingRepository {

    /**
     * A status change asks for a tasks refresh on success, unlike the fetch below. The task id
     * goes into both the log message and the call name, so failures can be told apart per task.
     */
    override suspend fun updateTaskStatus(taskId: String, statusCode: Int): Result<Unit> =
        onboardingApiCall(successRequiresTasksRefresh = true) {
            api.updateTaskStatus(taskId, UpdateTaskStatusDto(statusCode))
        }.logApiFailure(
            humanReadableMessage = "Failed to update task $taskId",
            functionCallName = "updateTaskStatus/$taskId"
        )

    /**
     * The fetched DTO's eventTask goes to invalidateDraftIfTaskDateChanged before failures are
     * logged.
     */
    override suspend fun fetchCustomFieldsTask(taskId: String): Result<CustomFieldsTaskDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) {
            api.fetchCustomFields(taskId)
        }.invalidateDraftIfTaskDateChanged { dto -> dto.eventTask }
            .logApiFailure(
                humanReadableMessage = "Failed to load Custom fields task $taskId",
                functionCallName = "fetchCustomFieldsTask/$taskId",
            )

    /**
     * Each field maps one to one, in order, onto a CustomFieldSubmitDto, so an empty fieldsList
     * sends an empty list. No dependent task types are passed.
     */
    override suspend fun submitCustomFieldsTask(
        taskId: String,
        submitData: CustomFieldsSubmitData
    ): SubmitFormResult =
        processFormFieldSubmitResult(
            taskId = taskId,
            draftValuesAnalyticsData = submitData.draftValuesAnalyticsData,
            dependantTaskTypes = emptyList(),
            functionCallName = "submitCustomFieldsTask/$taskId",
            apiAction = {
                api.submitCustomFields(
                    taskId,
                    CustomFieldsSubmitDto(
                        submitData.fieldsList.map { field ->
                            CustomFieldSubmitDto(
                                field.id,
                                field.value,
                                field.resourceOwnerType,
                                field.resourceOwnerId,
                            )
                        }
                    )
                )
            },
        )

    /**
     * Every call writes under the one EventSubmitted key, so the last value stored wins.
     */
    private suspend fun saveEventSubmitted(bool: Boolean) {
        summaryStorage.store(
            key = EventSummaryStorageKeyFor.EventSubmitted,
            value = bool
        )
    }

    /**
     * PUT is used when at least one property value already has an id.
     */
    private fun StartFromScratchSubmitDto.shouldUsePutRequest(): Boolean =
        taskPropertyValues.find { it.contentPropertyValuesId != null } != null

    /**
     * PUT is used when the profile already has a bio id.
     */
    private fun SubmitSelfServiceProfileData.shouldUsePutRequest(): Boolean =
        bioId != null
}
