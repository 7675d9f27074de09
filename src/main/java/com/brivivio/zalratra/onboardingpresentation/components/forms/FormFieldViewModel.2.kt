package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField.EditText.KeyboardType
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateFormFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.LoadedState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.UpdateTaskStatusResult
import com.brivivio.zalratra.onboardingpresentation.utils.filterTextForPhoneNumber
import com.brivivio.zalratra.onboardingpresentation.utils.filterTextForPureNumber
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase
import com.brivivio.zalratra.signature.presentation.SignatureFormUiState
import com.brivivio.zalratra.signature.presentation.SignatureUi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Shared form logic for task screens; subclasses supply the submit call and analytics actions,
 * while field values and errors are keyed by field id.
 */
abstract class FormFieldViewModel<T>(
    parameters: T?,
    private val taskDetailHandler: TaskDetailHandler,
    private val validateFormFieldsUseCase: ValidateFormFieldsUseCase,
    private val createSignatureAcknowledgementUseCase: CreateSignatureAcknowledgementUseCase
) : ViewModelWithParameters<T>(parameters), UserSessionViewModel {

    private val formFieldErrors: MutableStateFlow<Map<String, FormFieldError>> = MutableStateFlow(emptyMap())
    protected abstract val formFieldAnalyticsActions: FormFieldAnalyticsActions

    protected val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.events

    private val formFieldMetadata: MutableStateFlow<Map<String, FormFieldMetadata>> = MutableStateFlow(emptyMap())
    private val savedSignature: MutableStateFlow<Base64Signature?> = MutableStateFlow(null)

    // Replaces every signature field with the saved signature and clears that field's error.
    fun onUpdateToSavedSignature() = savedSignature.value?.let { signature ->

        if (signature.value.isBlank()) return@let

        formFieldMetadata.update { formFieldsCache ->
            formFieldsCache.mapValues { (id, formField) ->
                if (formField is SignatureFormFieldUiState) {
                    // Removing an id is idempotent, so this stays correct even if the outer update
                    // lambda is retried under contention.
                    formFieldErrors.update { errors -> errors - id }

                    SignatureFormFieldUiState(
                        signatureState = SignatureFormUiState.Present(
                            signature = SignatureUi.Bitmap(Base64Signature(signature.value)),
                            acknowledgementUiState = createSignatureAcknowledgementUseCase(),
                            originalSignatureMetadata = formField.originalSignatureMetadata,
                            signatureLockState = formField.lockState
                        )
                    )
                } else formField
            }
        }

    }

    protected abstract suspend fun submitForm(uiState: UiState.Loaded): SubmitFormResultUi

    fun onSubmitClick() {
        launch {
            formFieldAnalyticsActions.trackSubmitButtonTapAnalyticsAction.trackAnalytics()
            // Only a loaded form can be submitted; in any other state only the tap is tracked.
            val formFieldUiState = (uiState.value as? UiState.Loaded) ?: return@launch
            // Every path below that returns normally sets the state back to Editable.
            taskDetailHandler.updateLoadedState(LoadedState.SavingInProgress)

            val errors = validateFormFieldsUseCase(formFieldUiState.formFields)
            if (errors.isNotEmpty()) {
                formFieldAnalyticsActions.trackValidationErrorsDisplayedAnalyticsAction.trackAnalytics()
                // Replaces the whole map, so errors on fields that now pass are dropped.
                formFieldErrors.value = errors
                taskDetailHandler.updateLoadedState(LoadedState.Editable)
                return@launch
            }

            when (val result = submitForm(formFieldUiState)) {
                SubmitFormResultUi.Success -> _uiEvent.send(UiEvent.SubmitSuccess)
                is SubmitFormResultUi.ApiError -> _uiEvent.send(UiEvent.SubmitError(result.message))
                is SubmitFormResultUi.ValidationError -> {
                    formFieldAnalyticsActions.trackValidationErrorsDisplayedAnalyticsAction.trackAnalytics()
                    // Server-side field errors replace the client ones; with duplicate field ids,
                    // the last one wins.
                    formFieldErrors.value = result.errorFields.associateBy { it.fieldId }
                    // A validation result may carry only field errors, in which case no message
                    // event is sent.
                    result.message?.let { message ->
                        _uiEvent.send(UiEvent.SubmitError(message))
                    }
                }
            }

            taskDetailHandler.updateLoadedState(LoadedState.Editable)
        }
    }

    fun onCloseClick() {
        launch {
            formFieldAnalyticsActions.trackCloseButtonTapAnalyticsEvent.trackAnalytics()
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onWaiveCheckedChange(value: Boolean) = taskDetailHandler.onWaiveCheckedChange(value)

    fun onEditClick() = taskDetailHandler.onEditButtonClick()

    fun onConfirmWaiveClick() {
        launch {
            _uiEvent.send(
                when (val result = taskDetailHandler.onConfirmWaiveButtonClick()) {
                    // A waive result maps to the same events as a form submit.
                    UpdateTaskStatusResult.Success -> UiEvent.SubmitSuccess
                    is UpdateTaskStatusResult.Error -> UiEvent.SubmitError(result.message)
                }
            )
        }
    }

    fun onAttachmentClick(
        field: FormField.Attachment,
        fieldUiState: AttachmentFormFieldUiState
    ) {
        // The error is cleared at once, before the attachment action runs.
        clearFieldError(field.id)
        launch {
            fieldUiState.attachmentClickAction(this@FormFieldViewModel, field)
        }
    }

    fun onRadioOptionSelected(fieldId: String, selectedOption: BaseFormField.Option?) {
        // A null option is stored as an empty string, which clears the selection.
        updateField(fieldId, selectedOption?.code.orEmpty())
    }

    fun onDropdownOptionSelected(fieldId: String, selectedOption: BaseFormField.Option?) {
        // Ids that are not dropdown fields are ignored.
        if (getFormField(fieldId) !is FormField.Dropdown) return
        updateFieldsDynamicVisibility(fieldId, selectedOption)
        updateField(fieldId, selectedOption?.code.orEmpty())
    }

    fun onTextValueChanged(fieldId: String, value: String) {
        val field = getFormField(fieldId) as? FormField.EditText ?: return

        // Text and email input are kept as typed; phone and number input are filtered before
        // storing.
        val value = when (field.keyboardType) {
            KeyboardType.Text, KeyboardType.Email -> value
            KeyboardType.PhoneNumber -> value.filterTextForPhoneNumber()
            KeyboardType.Number -> value.filterTextForPureNumber()
        }

        updateField(fieldId, value)
    }

    fun onSsnValueChanged(fieldId: String, value: String) {
        updateField(fieldId, value.toFormattedSsn())
    }

    fun onTextValueAutofill(fieldId: String, value: String) {
        // A missing field or a non-simple field counts as unset; whether the field is editable
        // text is still checked in onTextValueChanged.
        val currentTextValueIsNotSet = (formFieldMetadata.value[fieldId] as? SimpleFormFieldUiState)?.value.isNullOrBlank()
        // Autofill never overwrites a value the user has already entered.
        if (currentTextValueIsNotSet) {
            onTextValueChanged(fieldId, value)
        }
    }

}
