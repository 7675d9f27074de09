/*
 * Turns the UI state of one onboarding form field into a draft record and passes it to the
 * repository. The public invoke calls toTaskFieldContent, which picks a TaskFieldContent from the
 * concrete state type. It then wraps that content in a TaskField carrying the task and field
 * identity. When the state gives no content, invoke returns early and nothing is saved. The two
 * private helpers cover the upload states and the school list for the upload and education
 * branches.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.components.forms.AttachmentFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.CheckboxFieldUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.EducationFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldMetadata
import com.brivivio.zalratra.onboardingpresentation.components.forms.InterestFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.SignatureFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.SimpleFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.UserUploadFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.School

class SaveDraftFormFieldValueUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    /**
     * isEncrypted defaults to true, so callers have to pass false to store a field unencrypted;
     * the call suspends only for the repository write.
     */
    suspend operator fun invoke(
        fieldId: String,
        propertyCode: FormField.PropertyCode,
        formFieldMetadata: FormFieldMetadata,
        taskType: TaskType,
        taskId: String,
        isEncrypted: Boolean = true,
    ) {
        // A null here ends the call without touching the repository. This covers signatures,
        // attachments that are not Viewed, and uploads in Error or Loading.
        val taskFieldContent =
            formFieldMetadata.toTaskFieldContent(
                taskType = taskType,
                taskId = taskId,
                fieldId = fieldId,
                propertyCode = propertyCode,
                isEncrypted = isEncrypted,
            ) ?: return
        onboardingRepository.saveDraftFieldValue(taskFieldContent)
    }

    /**
     * The result is null exactly when no content could be built; otherwise the content is bundled
     * with the caller's task and field identifiers.
     */
    private fun FormFieldMetadata.toTaskFieldContent(
        taskType: TaskType,
        taskId: String,
        fieldId: String,
        propertyCode: FormField.PropertyCode,
        isEncrypted: Boolean,
    ): TaskField<*>? {
        // This when is used as a value and has no else branch, so it must cover every
        // FormFieldMetadata subtype; a new subtype needs its own branch here.
        val fieldContent: TaskFieldContent? =
            when (val currentState = this) {
                is SimpleFormFieldUiState ->
                    TaskFieldContent.SimpleStringValue(
                        value = currentState.value,
                        defaultValue = currentState.defaultValue,
                    )
                is CheckboxFieldUiState ->
                    TaskFieldContent.Checkbox(
                        value = currentState.value,
                        defaultValue = currentState.defaultValue,
                    )
                is MultiSelectFormFieldUiState ->
                    TaskFieldContent.MultiSelect(
                        ids = currentState.selectedOptions.map { it.code },
                    )
                is EducationFormFieldUiState ->
                    TaskFieldContent.Education(
                        schools = currentState.schoolList.mapToTaskFieldContentSchools(),
                    )
                is InterestFormFieldUiState ->
                    TaskFieldContent.Interests(
                        ids = currentState.interests.map { it.id },
                    )
                is UserUploadFormFieldUiState -> currentState.toTaskFieldContent()
                is AttachmentFormFieldUiState -> {
                    // Only a Viewed attachment produces content, always DocumentSeen(true); Unread
                    // and a null viewState save nothing, so a draft never records an unseen
                    // document.
                    when (currentState.viewState) {
                        FormField.Attachment.ViewState.Unread -> null
                        FormField.Attachment.ViewState.Viewed -> TaskFieldContent.DocumentSeen(true)
                        null -> null
                    }
                }
                // Signatures are not saved as drafts
                is SignatureFormFieldUiState -> null
            }
        // The property code is stored by its propertyName string rather than as the enum value.
        return fieldContent?.let {
            TaskField(
                taskId = taskId,
                taskType = taskType,
                fieldId = fieldId,
                propertyCode = propertyCode.propertyName,
                taskFieldContent = it,
                isEncrypted = isEncrypted,
            )
        }
    }

    /**
     * Empty still yields a FileUpload, with a blank guid and name, so a cleared field is written
     * as a draft. Error and Loading return null and write nothing.
     */
    private fun UserUploadFormFieldUiState.toTaskFieldContent(): TaskFieldContent? =
        when (this) {
            is UserUploadFormFieldUiState.Uploaded ->
                TaskFieldContent.FileUpload(
                    fileGuid = this.fileGuid,
                    fileName = this.fileName,
                )
            is UserUploadFormFieldUiState.Empty ->
                TaskFieldContent.FileUpload(
                    fileGuid = "",
                    fileName = "",
                )
            is UserUploadFormFieldUiState.Error -> null
            is UserUploadFormFieldUiState.Loading -> null
        }

    /**
     * Copies id, name, description and year of each School in list order; an empty list maps to an
     * empty list.
     */
    private fun List<School>.mapToTaskFieldContentSchools(): List<TaskFieldContent.School> {
        return map {
            TaskFieldContent.School(
                id = it.id,
                name = it.name,
                description = it.description,
                year = it.year,
            )
        }
    }
}
