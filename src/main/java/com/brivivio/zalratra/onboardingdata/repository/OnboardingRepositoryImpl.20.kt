package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.model.ErrorDto
import com.brivivio.zalratra.coredata.model.fields
import com.brivivio.zalratra.coredata.model.message
import com.brivivio.zalratra.coredata.remote.error.ServerErrorResult
import com.brivivio.zalratra.onboardingdata.analytics.OnboardingDataAnalytics
import com.brivivio.zalratra.onboardingdata.models.OnboardingResponse
import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingdata.models.data.FormFieldValidationError
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormResult
import com.brivivio.zalratra.onboardingdata.models.dto.EmergencyContactsDto
import com.brivivio.zalratra.onboardingdata.models.dto.EventDetailDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class OnboardingRepositoryImpl(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val deleteUnusedFilesHandlerInternal: DeleteUnusedFilesHandlerInternal
) : OnboardingRepository {

    /**
     * Stays null until emergency contacts are loaded.
     */
    private val _emergencyContacts = MutableStateFlow<EmergencyContactsDto?>(null)

    /**
     * Submits a form via [block], keeping the submitted files' statuses in sync with the outcome
     * and mapping the result to a [SubmitFormResult].
     */
    private suspend fun processFormFieldSubmitResult(
        taskId: String,
        analytics: DraftValuesAnalyticsData,
        clearDraftValuesAfterSuccess: Boolean = true,
        submittedFileGuids: List<String>,
        functionCallNameForLogs: String,
        onSuccess: suspend () -> Unit = {},
        block: suspend () -> Unit
    ): SubmitFormResult {
        return onboardingApiCall(successRequiresTasksRefresh = true) {
            // Marked inside the call so that the failure path below can revert these files to
            // pending decision.
            deleteUnusedFilesHandlerInternal.markPendingDecisionFileStatusesToSavingInProgress(submittedFileGuids)
            block()
        }.onSuccess {
            onSuccess()
            // Submitted files are kept and the other files are marked for deletion, only after the
            // submission succeeded.
            deleteUnusedFilesHandlerInternal.revokeFilesFromPotentialDeletionAndMarkTheRestToBeDeleted(submittedFileGuids)
            if (clearDraftValuesAfterSuccess) {
                deleteDraftFieldValues(taskId)
            }
            trackAnalyticsActionUseCase(
                OnboardingDataAnalytics.trackSubmitTaskUtilizingDraftValues(
                    analytics.analyticsName,
                    analytics.taskName,
                    analytics.hasUtilizedDraftValues
                )
            )
        }.onFailure {
            // Submission failed, so the files go back to awaiting a decision
            deleteUnusedFilesHandlerInternal.markSavingInProgressStatusesToPendingDecision(submittedFileGuids)
        }.logValidationFailure(
            humanReadableMessage = "Failed to complete ${analytics.analyticsName} task $taskId",
            functionCallName = functionCallNameForLogs
        ).fold(
            onSuccess = { SubmitFormResult.Success },
            onFailure = { it.mapToSubmitFormFieldErrorResult() }
        )
    }

    /**
     * Only a ServerErrorResult that yields at least one usable field error becomes a
     * ValidationError; any other failure, including an empty list, becomes an ApiError carrying
     * this throwable's message.
     */
    private fun Throwable.mapToSubmitFormFieldErrorResult(): SubmitFormResult =
        (this as? ServerErrorResult)?.localizedErrors
            ?.let { formFieldValidationErrors(it) }
            ?.takeIf { it.isNotEmpty() }
            ?.let { SubmitFormResult.ValidationError(it) }
            ?: SubmitFormResult.ApiError(message)

    /**
     * Errors missing either fields or a message are dropped, so the result can be empty.
     */
    private fun formFieldValidationErrors(errors: List<ErrorDto>): List<FormFieldValidationError> =
        errors.mapNotNull { error ->
            val fields = error.fields
            val message = error.message
            if (fields != null && message != null) {
                FormFieldValidationError(fields, message)
            } else {
                null
            }
        }

    /**
     * Replaces the contact with the same id, or appends it when it isn't present yet.
     * Does nothing while no emergency contacts are loaded.
     */
    private suspend fun updateContacts(taskId: String, contact: EmergencyContactsDto.EmergencyContactContentDto) {
        // update reruns this block if the state changed meanwhile, so its steps, including the
        // fetch, can run more than once.
        _emergencyContacts.update { emergencyContacts ->
            val taskContent = emergencyContacts?.taskContent ?: return
            val index = taskContent.indexOfFirst {
                it.employeeEmergencyContactsId == contact.employeeEmergencyContactsId
            }
            val updatedContent = if (index == -1) {
                // An empty list triggers a fetch before the contact is appended.
                if (emergencyContacts.taskContent.isEmpty()) {
                    fetchEmergencyContacts(taskId)
                }
                emergencyContacts.taskContent + contact
            } else {
                // Replaces in place, so the contact keeps its position in the list.
                emergencyContacts.taskContent.toMutableList().apply { set(index, contact) }
            }
            emergencyContacts.copy(taskContent = updatedContent)
        }
    }

    private fun EventDetailDto.toOnboardingResponse(): OnboardingResponse =
        OnboardingResponse(id, eventDueDate, isDone)
}
