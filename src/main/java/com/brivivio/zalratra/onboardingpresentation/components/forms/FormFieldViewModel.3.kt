package com.brivivio.zalratra.onboardingpresentation.components.forms

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import com.brivivio.zalratra.signature.presentation.SignatureFormUiState
import com.brivivio.zalratra.signature.presentation.SignatureUi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

// Handles user actions on form fields: typed signatures, file browsing,
// photo and camera permission flows, and file deletion.
abstract class FormFieldViewModel<T : Any?>(
    private val markSingleFileGuidForPotentialDeletionUseCase: MarkSingleFileGuidForPotentialDeletionUseCase,
    private val createSignatureAcknowledgementUseCase: CreateSignatureAcknowledgementUseCase,
    private val signatureAgreementHandler: SignatureAgreementHandler,
    private val savedStateHandle: SavedStateHandle,
) : ViewModelWithParameters<T>(), UserSessionViewModel {
    private val formFieldMetadata = MutableStateFlow(emptyMap<String, FormFieldMetadata>())
    /**
     * Set only by onBrowseFilesClick; a SelectFile result that arrives before any browse click
     * throws UninitializedPropertyAccessException when this is read.
     */
    private lateinit var lastUserUploadFieldSelected: LastUserUploadFieldSelected

    /**
     * Set only when the permission prompt is shown, so a grant with no pending request never opens
     * the camera.
     */
    private var openCameraAfterPermissionGranted = false
    private var initialFileGuids: List<String> = emptyList()
    private val _uiEvent = UiEventChannel<UiEvent>()

    // Signatures
    fun onTypedSignatureValueChanged(fieldId: String, value: String) {
        signatureAgreementHandler.onSignatureInteraction {
            // Read before the update so originalSignatureMetadata carries over through every edit,
            // including clearing to empty.
            val previousState = formFieldMetadata.value[fieldId] as? SignatureFormFieldUiState
            clearFieldError(fieldId)
            updateField(
                fieldId = fieldId,
                formFieldMetadata = SignatureFormFieldUiState(
                    state = if (value.isBlank()) {
                        // Whitespace-only input counts as empty, and no acknowledgement is created
                        // for it.
                        SignatureFormUiState.Empty(
                            originalSignatureMetadata = previousState?.originalSignatureMetadata,
                        )
                    } else {
                        // A fresh acknowledgement is created on every non-blank change.
                        SignatureFormUiState.Present(
                            signature = SignatureUi.Typed(value = value),
                            eSignatureAcknowledgement = createSignatureAcknowledgementUseCase(),
                            originalSignatureMetadata = previousState?.originalSignatureMetadata,
                        )
                    },
                )
            )
        }
    }

    // Photos
    fun onBrowseFilesClick(fieldId: String) {
        val formField = getFormField(fieldId)
        // Only upload and profile photo fields respond; any other field type returns without
        // analytics, saved state or picker.
        val field = when (formField) {
            is FormField.UserUpload -> {
                when (formField.propertyCode) {
                    FormField.PropertyCode.ResumeFileID -> getFormFieldAnalyticsActions().trackUploadResumeTapAnalyticsEvent.trackAnalytics()
                    else -> getFormFieldAnalyticsActions().trackOnUserUploadTapAnalyticsAction.trackAnalytics()
                }

                LastUserUploadFieldSelected(
                    formField.id,
                    formField.supportedMimeTypes,
                )
            }
            is FormField.ProfilePhoto -> {
                getFormFieldAnalyticsActions().trackOnAddPhotoButtonTapAnalyticsAction.trackAnalytics()
                // Profile photos always use picture MIME types, whatever the field declares.
                LastUserUploadFieldSelected(
                    formField.id,
                    FormField.UserUpload.SupportedMimeTypes.Pictures,
                )
            }
            else -> return
        }

        // Stored in saved state and in the field before the picker opens, so
        // processBrowseFilesClick below reads the new selection.
        savedStateHandle["last_user_upload_field_selected_key"] = field
        lastUserUploadFieldSelected = field
        launch {
            lastUserUploadFieldSelected.processBrowseFilesClick()
        }
    }

    fun onAddPhotoResult(result: AddPhotoResult) {
        launch {
            // The sheet is closed first, so the picker or camera event always follows its close.
            _uiEvent.send(UiEvent.CloseBottomSheet)

            when (result) {
                AddPhotoResult.TakePhoto -> _uiEvent.send(UiEvent.OpenCamera)
                AddPhotoResult.CameraRoll -> _uiEvent.send(UiEvent.OpenGalleryPicker)
                AddPhotoResult.SelectFile -> _uiEvent.send(
                    UiEvent.OpenFilePicker(lastUserUploadFieldSelected.allowedMimeTypes)
                )
            }
        }
    }

    fun onRequireCameraPermission() {
        launch {
            openCameraAfterPermissionGranted = true
            _uiEvent.send(UiEvent.OpenCameraPermissionRequiredPrompt)
        }
    }

    fun onCameraPermissionGranted() {
        launch {
            if (openCameraAfterPermissionGranted) {
                // Cleared before opening so one request opens the camera at most once.
                openCameraAfterPermissionGranted = false
                _uiEvent.send(UiEvent.OpenCamera)
            }
        }
    }

    fun onCameraPermissionDenied() {
        launch {
            _uiEvent.send(UiEvent.OpenCameraPermissionRequiredScreen)
        }
    }

    fun onDocumentFilePicked(fileUri: Uri?) {
        launch {
            handleDocumentFilePicked(fileUri = fileUri)
        }
    }

    fun onPhotoCaptured(fileUri: Uri?) {
        launch {
            handlePhotoCaptured(fileUri = fileUri)
        }
    }

    private fun LastUserUploadFieldSelected.processBrowseFilesClick(): Job = launch {
        _uiEvent.send(UiEvent.OpenFilePicker(allowedMimeTypes))
    }

    fun onDeleteFileButtonClick(fieldId: String) {
        launch {
            // Tracked even when the field turns out not to hold an upload.
            getFormFieldAnalyticsActions().trackDeleteUploadedDocumentTapAnalyticsAction.trackAnalytics()
            // Fields not in the Uploaded state are left unchanged.
            val uploadedUiState = formFieldMetadata.value[fieldId] as? UserUploadFormFieldUiState.Uploaded
                ?: return@launch

            // The file is only marked for potential deletion, checked against initialFileGuids;
            // the field is emptied afterwards.
            markSingleFileGuidForPotentialDeletionUseCase(
                uploadedUiState.fileGuid,
                initialFileGuids,
            )

            updateField(
                fieldId = fieldId,
                formFieldMetadata = UserUploadFormFieldUiState.Empty(
                    uploadedUiState.state,
                )
            )
        }
    }

}
