package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.data.AddressDataDto
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.dto.AddressDto
import com.brivivio.zalratra.onboardingdata.models.dto.EmergencyContactSubmitDto
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi
import com.brivivio.zalratra.onboardingdata.storage.EventSummaryStorageKeyFor
import com.brivivio.zalratra.onboardingdata.storage.EventSummaryStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.fieldscache.OnboardingTaskFieldsPersistence
import kotlinx.coroutines.flow.Flow

internal class OnboardingRepositoryImpl(
    private val api: OnboardingApi,
    private val onboardingTaskFieldsPersistence: OnboardingTaskFieldsPersistence,
    // Storage for event summary flags
    private val summaryStorage: Storage<EventSummaryStorageKeys>,
) : OnboardingRepository {
    /**
     * Passing false stores false under the same key as true would.
     */
    override suspend fun saveNearlyDoneScreenShown(value: Boolean) {
        summaryStorage.store(
            EventSummaryStorageKeyFor.NearlyDoneScreenShown,
            value,
        )
    }

    override suspend fun getDraftValues(taskId: String) =
        onboardingTaskFieldsPersistence.getFieldValuesForTaskId(taskId)

    /**
     * Removes only the listed fields of the task, while the overload below clears every draft
     * field of that task.
     */
    override suspend fun deleteDraftFieldValues(taskId: String, fieldIds: List<String>) {
        onboardingTaskFieldsPersistence.removeFieldsValues(taskId, fieldIds)
    }

    override suspend fun deleteDraftFieldValues(taskId: String) {
        onboardingTaskFieldsPersistence.removeFieldValuesForTaskId(taskId)
    }

    /**
     * Unlike getDraftValues, this keeps emitting as the task's stored drafts change.
     */
    override fun getDraftValuesFlow(taskId: String): Flow<List<TaskField<*>>> {
        return onboardingTaskFieldsPersistence.getFieldValuesFlow(taskId)
    }

    override suspend fun deleteDraftValues(taskIds: List<String>) {
        onboardingTaskFieldsPersistence.removeFieldValuesForTaskIds(taskIds)
    }

    override suspend fun getTaskIdsThatHaveDraftValues(): List<String> =
        onboardingTaskFieldsPersistence.getTaskIdsThatHaveDraftValues()

    override suspend fun saveAddress(data: AddressDataDto): Result<AddressDto> {
        // A successful address save is passed false for successRequiresTasksRefresh, and any
        // failure is logged before the Result is returned.
        return onboardingApiCall(successRequiresTasksRefresh = false) {
            api.saveAddress(data = data)
        }.logApiFailure(
            humanReadableMessage = "Failed to save address",
            functionCallName = "saveAddress",
        )
    }

    // Creates the contact when it has no id yet, otherwise updates the existing one
    private suspend fun saveEmergencyContact(contact: EmergencyContactSubmitDto, taskId: String): String {
        return if (contact.contactId == null) {
            // A new contact gets its id from the create response.
            api.saveEmergencyContact(taskId, contact).id
        } else {
            api.updateEmergencyContact(taskId, contact.contactId, contact)
            // The update call's result is ignored, so the id already on the contact is returned
            // and callers get an id from both branches.
            contact.contactId
        }
    }
}
