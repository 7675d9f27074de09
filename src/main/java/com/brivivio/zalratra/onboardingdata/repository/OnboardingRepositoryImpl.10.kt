package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.onboardingdata.models.data.EmergencyContactSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.GoPaperlessTaskSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormResult
import com.brivivio.zalratra.onboardingdata.models.data.SubmitStartFromScratchData
import com.brivivio.zalratra.onboardingdata.models.data.toContentDto
import com.brivivio.zalratra.onboardingdata.models.data.toDto
import com.brivivio.zalratra.onboardingdata.models.data.toRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.EmergencyContactsDto
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class OnboardingRepositoryImpl(
    private val api: OnboardingApi,
    private val deleteUnusedFilesHandlerInternal: DeleteUnusedFilesHandlerInternal
) : OnboardingRepository {

    /**
     * Null means no contacts are cached for any task yet.
     */
    private val _emergencyContacts = MutableStateFlow<EmergencyContactsDto?>(null)

    override suspend fun submitGoPaperlessTask(submitData: GoPaperlessTaskSubmitData): SubmitFormResult =
        processFormFieldSubmitResult(
            submitData.taskId,
            submitData.draftValuesAnalyticsData,
            fileGuids = emptyList(),
            analyticsName = "submitGoPaperlessTask"
        ) {
            val session = getUserSessionOrThrow()
            api.submitGoPaperless(submitData.toRequestDto(session.fullName))
        }

    override suspend fun saveEmergencyContact(
        taskId: String,
        submitData: EmergencyContactSubmitData
    ): SubmitFormResult =
        processFormFieldSubmitResult(
            taskId,
            submitData.draftValuesAnalyticsData,
            isNew = submitData.contactId.isNullOrBlank(),
            fileGuids = submitData.fileGuids,
            analyticsName = "saveEmergencyContact/$taskId"
        ) {
            val session = getUserSessionOrThrow()
            val dto = submitData.toDto(taskId, session.fullName)
            val savedContactId = saveEmergencyContact(dto, taskId)
            // The cache is updated only when toContentDto returns a value for the saved id.
            submitData.toContentDto(savedContactId)?.let {
                updateContacts(taskId, it)
            }
        }

    override suspend fun deleteEmergencyContact(
        taskId: String,
        contactId: String,
        deletedFileGuids: List<String>
    ): Result<Unit> {
        val result = onboardingApiCall(true) {
            api.deleteEmergencyContact(taskId, contactId)
        }

        // The cache and the file cleanup change only after the server confirms the delete.
        if (result.isSuccess) {
            _emergencyContacts.update { current ->
                val remainingContacts = current?.taskContent.orEmpty().filterNot {
                    it.employeeEmergencyContactsId == contactId
                }
                // When the removed contact was the last cached one, contacts for the task are
                // fetched again.
                if (remainingContacts.isEmpty()) {
                    fetchEmergencyContacts(taskId)
                }
                deleteUnusedFilesHandlerInternal.markFileGuidsToBeDeleted(deletedFileGuids)
                // The cache stays null if nothing was cached before.
                current?.copy(taskContent = remainingContacts)
            }
        }
        return result.logApiFailure("Failed to delete emergency contact", "deleteEmergencyContact/$taskId")
    }

    override suspend fun submitStartFromScratchTask(
        taskId: String,
        submitData: SubmitStartFromScratchData
    ): SubmitFormResult =
        processFormFieldSubmitResult(
            taskId,
            submitData.draftValuesAnalyticsData,
            fileGuids = submitData.fileGuids,
            analyticsName = "submitStartFromScratchTask/$taskId"
        ) {
            // String fields are saved before selection fields. A failure here throws, so the
            // selection save is not attempted.
            if (submitData.stringFieldIds.isNotEmpty()) {
                val stringSave = api.saveStartFromScratchFields(submitData.toStringSaveRequestDto(taskId))
                // A missing or blank guid throws IllegalStateException, which fails the submit
                // block.
                stringSave.guid?.takeIf { it.isNotBlank() }
                    ?: error("Missing guid in saveStartFromScratchFields response")
            }

            // Skipped when there are no selection fields, so a form with neither kind makes no
            // calls.
            if (submitData.selectionFieldIds.isNotEmpty()) {
                val selectionSave = api.saveStartFromScratchSelectionFields(submitData.toSelectionSaveRequestDto(taskId))
                selectionSave.guid?.takeIf { it.isNotBlank() }
                    ?: error("Missing guid in saveStartFromScratchSelectionFields response")
            }
        }
}
