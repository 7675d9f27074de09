package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFormFieldValueUseCase
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import com.brivivio.zalratra.signature.presentation.SignatureLockState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Base view model for form screens: holds the form field state, saves draft values
 * and tracks analytics actions.
 */
abstract class FormFieldViewModel<T>(
    private val taskType: TaskType,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val saveDraftFormFieldValueUseCase: SaveDraftFormFieldValueUseCase,
) : ViewModelWithParameters<T>(), UserSessionViewModel {

    abstract val rootDestination: String

    protected abstract val formFieldAnalyticsActions: FormFieldAnalyticsActions

    protected abstract suspend fun loadFormFields(): Result<FormFieldData>

    protected abstract suspend fun submitForm(uiStateLoaded: UiState.Loaded): SubmitFormResultUi

    protected abstract fun List<FormField>.mapFieldsDynamicVisibility(): List<FormField>

    protected abstract fun updateFieldsDynamicVisibility(
        fieldId: String,
        selectedOption: BaseFormField.Option,
    )

    protected open fun onLoadFinished() {
        // no op
    }

    private var hasLoadedSignedUrlsAutomatically: Boolean = false

    /**
     * Any failure maps to Error and ignores the other arguments. On success, dynamic visibility is
     * applied before the fields reach the UI.
     */
    internal fun Result<FormFieldData>.toUiState(
        localFormFieldStates: Map<String, FormFieldMetadata>,
        errors: Map<String, FormFieldError>,
        isEditable: Boolean,
        isSavingInProgress: Boolean,
        signatureAgreementDialogState: SignatureAgreementHandler.SignatureAgreementDialogState?,
    ): UiState = fold(
        onSuccess = { formFields ->
            UiState.Loaded(
                formFields = formFields.fields.mapFieldsDynamicVisibility(),
                instructionalText = formFields.instructionalText,
                errors = errors,
                formFieldMetadata = localFormFieldStates,
                isEditable = isEditable,
                isSavingInProgress = isSavingInProgress,
                onboardingSignatureAgreementDialogState = signatureAgreementDialogState,
            ).also {
                // Signed URLs load only on the first successful mapping in this view model's life.
                // Later UiState rebuilds reuse the flag and never trigger another load.
                if (!hasLoadedSignedUrlsAutomatically) {
                    hasLoadedSignedUrlsAutomatically = true
                    loadFileSignedUrlsWhereNecessary(it.formFields)
                }
            }
        },
        onFailure = {
            UiState.Error
        },
    )

    internal var lastUserUploadFieldSelected: LastUserUploadFieldSelected? = null

    private var taskId: String? = null

    internal val formFieldMetadata = MutableStateFlow<Map<String, FormFieldMetadata>>(emptyMap())

    /**
     * The error replaces whatever state the upload field held and goes through updateField, so
     * draft and signature rules still apply.
     */
    private fun addFileUploadError(
        fieldId: String,
        errorStringResId: Int,
        vararg formatArgs: Any,
    ) {
        updateField(
            fieldId,
            UserUploadFormFieldUiState.Error(
                FormFieldError(
                    fieldId, UiText.StringResource(
                        errorStringResId,
                        *formatArgs
                    )
                )
            )
        )
    }

    private fun updateField(
        fieldId: String,
        formFieldMetadata: FormFieldMetadata,
    ) {
        // Compare-and-set retry loop: if formFieldMetadata changed between read and write, the
        // merge is recomputed from the newer map, so concurrent updates to other fields are not
        // lost. The draft save is launched inside the loop, so each retry starts another save.
        do {
            val previousValue = this.formFieldMetadata.value
            val updatedState = previousValue.plus(fieldId to formFieldMetadata)
                .updateSignatureState()

            // The draft is saved from the merged map, so it includes the signature lock state just
            // computed.
            updatedState[fieldId]?.saveDraftValuesForFormField(fieldId)
        } while (
            !this.formFieldMetadata.compareAndSet(
                expect = previousValue,
                update = updatedState,
            )
        )
    }

    /**
     * Also true when the form has no signature fields, because all() on an empty list is true.
     */
    private fun isTypedSignatureFieldsEmpty(): Boolean =
        formFieldMetadata.value.values
            .filterIsInstance<SignatureFormFieldUiState>()
            .all {
                it.typedSignature.isNullOrBlank()
            }

    /**
     * Drafts are saved only when the metadata allows it. The property code falls back to Unknown
     * when the UI is not Loaded or the field id is absent.
     */
    private fun FormFieldMetadata.saveDraftValuesForFormField(fieldId: String) {
        if (allowDraftValues()) {
            launch {
                saveDraftFormFieldValueUseCase(
                    fieldId = fieldId,
                    propertyCode = getFormField(fieldId)?.propertyCode ?: FormField.PropertyCode.Unknown,
                    draftFormFieldMetadata = this@saveDraftValuesForFormField,
                    taskType = taskType,
                    taskId = getTaskId(),
                )
            }
        }
    }

    /**
     * Signature fields stay locked until no attachment is Unread. With two attachments, one still
     * Unread, every signature field becomes LockedOpenAttachment. Without any signature field the
     * map is returned unchanged.
     */
    private fun Map<String, FormFieldMetadata>.updateSignatureState(): Map<String, FormFieldMetadata> {
        val hasTypedOrDrawSignatureField = any { (_, formFieldMetadata) ->
            formFieldMetadata is SignatureFormFieldUiState
        }

        if (!hasTypedOrDrawSignatureField) {
            return this
        }

        val areFormAttachmentsRead = values.none { formFieldMetadata ->
            formFieldMetadata.isUnreadAttachment()
        }

        return this.mapValues { (_, formFieldMetadata) ->
            if (formFieldMetadata is SignatureFormFieldUiState) {
                formFieldMetadata.copyLockState(
                    signatureLockState = if (areFormAttachmentsRead) {
                        SignatureLockState.Unlocked
                    } else {
                        SignatureLockState.LockedOpenAttachment
                    }
                )
            } else {
                formFieldMetadata
            }
        }
    }

    private fun FormFieldMetadata.isUnreadAttachment(): Boolean {
        return (this as? AttachmentFormFieldUiState)?.viewState == FormField.Attachment.ViewState.Unread
    }

    /**
     * Null actions are skipped and yield null. Otherwise the use case result is returned.
     */
    internal fun AnalyticsAction?.trackAnalytics(): Unit? = this?.let { trackAnalyticsActionUseCase(it) }

    private fun loadFileSignedUrlsWhereNecessary(formFields: List<FormField>) = launch {
        loadFileSignedUrls(formFields)
    }

    class FormFieldAnalyticsActions(
        val trackCloseButtonTapAnalyticsEvent: AnalyticsAction?,
        val trackSubmitButtonTapAnalyticsAction: AnalyticsAction,
        val trackValidationErrorsDisplayedAnalyticsAction: AnalyticsAction?,
        val trackOnUserUploadTapAnalyticsAction: AnalyticsAction?,
        val trackOnAddPhotoButtonTapAnalyticsAction: AnalyticsAction?,
        val trackDrawSignatureAnalyticsAction: AnalyticsAction?,
        val trackExternalHyperlinkOpenAnalyticsEvent: AnalyticsAction?,
        val trackUploadResumeTapAnalyticsEvent: AnalyticsAction?,
        val trackAddSchoolTapAnalyticsEvent: AnalyticsAction?,
        val trackAddInterestsTapAnalyticsEvent: AnalyticsAction?,
        val trackCheckboxEnabledStateParameters: Boolean,
        private val trackCheckboxCheckedAnalyticsAction: AnalyticsAction?,
        val trackViewUploadedDocumentTapAnalyticsAction: AnalyticsAction?,
        val trackDeleteUploadedDocumentTapAnalyticsAction: AnalyticsAction?,
    )

    /**
     * Items are compared by class only, so onLoadFinished runs once per switch into Loaded.
     * Further Loaded-to-Loaded updates are ignored, but Loaded after Error or another state fires
     * it again.
     */
    private fun observeLoadFinished() {
        uiState
            .distinctUntilChanged { old, new ->
                old.javaClass == new.javaClass
            }
            .filterIsInstance<UiState.Loaded>()
            .onEach {
                onLoadFinished()
            }
            .launchIn(viewModelScope)
    }

    private fun getFormField(fieldId: String): FormField? {
        // Returns null unless the current state is Loaded.
        return (uiState.value as? UiState.Loaded)?.formFields?.firstOrNull { field -> field.id == fieldId }
    }

    /**
     * Each value is overwritten only when its key is present, so a missing key keeps the current
     * value.
     */
    private fun SavedStateHandle.retrieveValues() {
        get<LastUserUploadFieldSelected>("last_user_upload_field_selected_key")?.let {
            lastUserUploadFieldSelected = it
        }
        get<String>("task_id_key")?.let {
            taskId = it
        }
    }
}
