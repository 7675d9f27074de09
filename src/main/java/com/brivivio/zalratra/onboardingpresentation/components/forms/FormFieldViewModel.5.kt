package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate

abstract class FormFieldViewModel<T>(
    private val signatureAgreementHandler: SignatureAgreementHandler,
) : ViewModelWithParameters<T>(), UserSessionViewModel {

    protected val _uiEvent = UiEventChannel<UiEvent>()

    private val screenData = MutableStateFlow<Result<FormFieldData>?>(null)
    protected val formFieldMetadata = MutableStateFlow<Map<String, FormFieldMetadata>>(emptyMap())
    private val formFieldErrors = MutableStateFlow<Map<String, FormFieldError>>(emptyMap())

    fun onDateValueChanged(
        fieldId: String,
        value: LocalDate?,
    ) {
        // A cleared date (null) is stored as an empty string.
        updateField(
            fieldId = fieldId,
            value = value?.format(DateStyle.ShortPadded) ?: "",
        )
    }

    fun onMultiSelectAddClick(fieldId: String) {
        // Does nothing if the field has no metadata or it is not a multi-select.
        val multiSelectField =
            formFieldMetadata.value[fieldId] as? MultiSelectFormFieldUiState
                ?: return
        launch {
            val field = screenData.value?.getOrNull()?.fields?.find { it.id == fieldId }
            // The label falls back to an empty string when screen data is unset, failed, or lacks
            // this field.
            val label = field?.label ?: ""
            _uiEvent.send(
                UiEvent.OpenMultiSelectSheet(
                    fieldId = fieldId,
                    label = label,
                    selectedOptions = multiSelectField.selectedOptions,
                    availableOptions = multiSelectField.availableOptions,
                ),
            )
        }
    }

    fun onMultiSelectUpdate(
        fieldId: String,
        selectedOptions: List<MultiSelectFlowParameters.MultiSelectOption>,
    ) {
        val multiSelectField =
            formFieldMetadata.value[fieldId] as? MultiSelectFormFieldUiState
                ?: return

        val selectedCodes = selectedOptions.map { it.code }
        // The selection is rebuilt from availableOptions by code. The stored items are the
        // available instances in their order, and codes not among them are dropped. An empty
        // selection gives an empty list.
        val resolvedOptions =
            multiSelectField.availableOptions
                .filter { it.code in selectedCodes }
                .toImmutableList()

        updateField(
            fieldId = fieldId,
            formFieldMetadata = MultiSelectFormFieldUiState(
                selectedOptions = resolvedOptions,
                availableOptions = multiSelectField.availableOptions,
            ),
        )
    }

    fun onMultiSelectRemoveClick(
        fieldId: String,
        option: BaseFormField.Option,
    ) {
        val multiSelectField =
            formFieldMetadata.value[fieldId] as? MultiSelectFormFieldUiState
                ?: return

        // Every selected entry equal to the option is removed. If none matches, the selection is
        // unchanged.
        val updatedSelected =
            multiSelectField.selectedOptions
                .filter { it != option }
                .toImmutableList()

        updateField(
            fieldId = fieldId,
            formFieldMetadata = MultiSelectFormFieldUiState(
                selectedOptions = updatedSelected,
                availableOptions = multiSelectField.availableOptions,
            ),
        )
    }

    fun onTooltipClick(
        title: String,
        body: UiText,
    ) {
        launch { _uiEvent.send(UiEvent.ShowTooltip(title, body)) }
    }

    fun onSignatureAgreementDialogLinkClick() {
        // When no agreement is available, no event is sent.
        signatureAgreementHandler.getAgreement()?.let { agreement ->
            launch {
                _uiEvent.send(UiEvent.ShowSignatureAgreement(agreement))
            }
        }
    }

    fun onSignatureAgreementDialogAgreeButtonClick() {
        launch {
            signatureAgreementHandler.onAgreeButtonClick()
        }
    }

    fun onSignatureAgreementDialogCancelButtonClick() {
        launch {
            signatureAgreementHandler.onCancelButtonClick()
        }
    }

    fun onSignatureAgreementDialogRetryButtonClick() {
        launch {
            signatureAgreementHandler.onRetryButtonClick()
        }
    }

    /**
     * Clears errors of the given fields, merges their metadata into the current
     * state and saves their draft values.
     */
    protected fun updateFields(metadata: Map<String, FormFieldMetadata>) {
        // Errors are dropped only for the fields being updated. Errors on other fields stay.
        formFieldErrors.update { it - metadata.keys }
        // Entries in the incoming map replace existing ones with the same id. Ids not in the map
        // keep their current metadata.
        formFieldMetadata.update { existing -> existing + metadata }

        // Drafts are saved after both state maps are updated, one call per field in map order.
        metadata.forEach { (fieldId, fieldData) ->
            saveDraftValuesForFormField(fieldData, fieldId)
        }
    }

    protected fun showSensitivityInfo(
        sensitivityText: String,
        diversityText: String,
    ) {
        launch {
            _uiEvent.send(
                UiEvent.ShowSensitivityInfo(
                    sensitivityText = sensitivityText,
                    diversityText = diversityText,
                ),
            )
        }
    }
}
