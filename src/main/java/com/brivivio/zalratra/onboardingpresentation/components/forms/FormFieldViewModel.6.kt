package com.brivivio.zalratra.onboardingpresentation.components.forms

import android.net.Uri
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.FileUploadResult
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.repository.FileNameNormalizer
import com.brivivio.zalratra.onboardingdata.repository.FileSizeLimit
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.AttachmentFormFieldUiState.LoadingState
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField.Attachment.ViewState
import com.brivivio.zalratra.onboardingpresentation.domain.model.School
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFileUseCase
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal abstract class FormFieldViewModel<T> : ViewModelWithParameters<T>(), UserSessionViewModel {

    private lateinit var getSignedFileUrlUseCase: GetSignedFileUrlUseCase
    private lateinit var getFileNameUseCase: GetFileNameUseCase
    private lateinit var uploadFileUseCase: UploadFileUseCase

    internal lateinit var _uiEvent: UiEventChannel<UiEvent>
    private lateinit var isLoading: MutableStateFlow<Boolean>
    internal lateinit var formFieldMetadata: MutableStateFlow<Map<String, FormFieldMetadata>>
    private lateinit var formFieldErrors: MutableStateFlow<Map<String, FormFieldError>>

    protected fun clearFieldData(fieldId: String) {
        when (val field = formFieldMetadata.value[fieldId]) {
            is MultiSelectFormFieldUiState -> {
                updateField(
                    fieldId,
                    field.copy(selectedIds = persistentListOf())
                )
            }

            is SimpleFormFieldUiState -> {
                // Going through the string overload also clears the field's error and resets its
                // state to Enabled.
                updateField(fieldId, "")
            }

            else -> {
                Logger.verbose("FormFieldViewModel#clearFieldData: $field not supported.",
                    LogCategory.Onboarding)
            }
        }
    }

    private fun List<School>.addOrReplaceCurrentSchool(
        school: School,
        originalSchoolId: Int?
    ): List<School> {
        // With a null originalSchoolId nothing matches, so the school is always appended;
        // otherwise every entry with that id is replaced and the list length stays the same.
        return if (any { originalSchoolId != null && it.id == originalSchoolId }) {
            map {
                if (originalSchoolId != null && it.id == originalSchoolId) school else it
            }
        } else {
            this + school
        }
    }

    /**
     * The error is cleared before the type check, so it is dropped even when the field is not a
     * simple field and its value is left unchanged.
     */
    private fun updateField(fieldId: String, value: String, state: State = State.Enabled) {
        clearFieldError(fieldId)
        // The defaultValue is carried over from the current state; only the value and the state
        // are replaced.
        val field = formFieldMetadata.value[fieldId] as? SimpleFormFieldUiState ?: return
        updateField(
            fieldId,
            SimpleFormFieldUiState(value, field.defaultValue, state)
        )
    }

    private fun clearFieldError(fieldId: String) {
        formFieldErrors.update { currentMap -> currentMap - fieldId }
    }

    private fun List<FormField>?.containsSignature(): Boolean {
        return orEmpty().any { it is FormField.Signature }
    }

    internal suspend fun uploadFile(fieldId: String, fileUri: Uri): Boolean {
        clearFieldError(fieldId)

        // A null name means the file could not be resolved; the field is left as it was and only
        // an error is recorded.
        val fileName = getFileNameUseCase(fileUri)?.let { FileNameNormalizer.normalizeFileName(it) }
        if (fileName == null) {
            addFileUploadError(fieldId, R.string.onboarding_form_upload_file_cannot_find_file_error)
            return false
        }

        // Loading is shown before the upload suspends, so the field reflects progress while the
        // request runs.
        updateField(fieldId, UserUploadFormFieldUiState.Loading(fileName, UserUploadFormFieldUiState.FileSource.Local(fileUri)))
        val result = uploadFileUseCase(fileUri, fileSizeLimitInMB = FileSizeLimit.Standard)

        when (result) {
            is FileUploadResult.Failure.Generic -> {
                val message = result.message
                if (message != null) {
                    updateField(
                        fieldId,
                        UserUploadFormFieldUiState.Error(
                            FormFieldError(fieldId, UiText.DynamicString(message))
                        )
                    )
                } else {
                    updateField(
                        fieldId,
                        UserUploadFormFieldUiState.Error(
                            FormFieldError(
                                fieldId = fieldId,
                                error = UiText.StringResource(R.string.onboarding_form_upload_file_failed_to_upload_error)
                            )
                        )
                    )
                }
            }

            is FileUploadResult.Failure.FileSizeExceededError -> {
                // The same Standard limit passed to the upload is shown in the message, so the
                // text matches the check.
                addFileUploadError(
                    fieldId = fieldId,
                    errorStringResId = R.string.onboarding_form_upload_file_size_exceeded_error,
                    FileSizeLimit.Standard.limitInMB
                )
            }

            is FileUploadResult.Failure.InvalidFileExtension,
            is FileUploadResult.Failure.InvalidFileName -> {
                addFileUploadError(
                    fieldId = fieldId,
                    errorStringResId = R.string.onboarding_form_upload_file_invalid_file_error
                )
            }

            is FileUploadResult.Success -> {
                updateField(
                    fieldId,
                    UserUploadFormFieldUiState.Uploaded(
                        fileName = fileName,
                        fileGuid = result.fileGuid,
                        isLoading = false,
                        fileSource = UserUploadFormFieldUiState.FileSource.Local(fileUri),
                        null,
                    )
                )
            }
        }

        // True only for Success; every failure branch has already recorded its error on the field.
        return result is FileUploadResult.Success
    }

    internal suspend fun fetchAttachment(fieldId: String, fileKey: String) {
        val field = formFieldMetadata.value[fieldId] as? AttachmentFormFieldUiState ?: return
        // The snapshot taken here is the base for both outcomes, so changes made to the field
        // while the request runs are replaced.
        updateField(fieldId, field.copy(loadingState = LoadingState.Loading))
        val fetchAttachmentResult = getSignedFileUrlUseCase(fileKey, forceRefresh = false)

        fetchAttachmentResult
            .onSuccess {
                // The open event is sent before the field state changes to Loaded.
                _uiEvent.send(UiEvent.OpenAttachment(it))
                updateField(
                    fieldId,
                    AttachmentFormFieldUiState(
                        LoadingState.Loaded,
                        field.viewState?.let { ViewState.Viewed },
                        null
                    )
                )
            }
            .onFailure {
                _uiEvent.send(UiEvent.ShowAttachmentDownloadError)
                updateField(
                    fieldId,
                    field.copy(loadingState = LoadingState.Initial)
                )
            }
    }

    internal fun fetchProfilePhoto(fieldId: String): Job = launch {
        val field = formFieldMetadata.value[fieldId] as? UserUploadFormFieldUiState.Uploaded ?: return@launch
        // Skips a second fetch while one is in flight for this field.
        if (field.isLoading) return@launch

        updateField(fieldId, field.copy(isLoading = true))

        // The uploaded file's GUID is used as the key for the signed URL.
        val fetchResult = getSignedFileUrlUseCase(field.fileGuid, forceRefresh = false)
        fetchResult.onSuccess { url ->
            updateField(
                fieldId, field.copy(
                    fileSource = UserUploadFormFieldUiState.FileSource.Remote(url),
                    isLoading = false,
                )
            )
        }.onFailure {
            // On failure only the loading flag is reset; the previous file source is kept.
            updateField(fieldId, field.copy(isLoading = false))
        }
    }
}
