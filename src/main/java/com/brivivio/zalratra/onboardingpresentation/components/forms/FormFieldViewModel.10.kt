package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import kotlinx.collections.immutable.ImmutableList

abstract class FormFieldViewModel<P : Any> : ViewModelWithParameters<P>(), UserSessionViewModel {

        sealed interface UiState {
            data object Loading : UiState
            data object Error : UiState
            data class Loaded(
                private val fieldsDefinition: List<FormField>,
                private val fieldsErrors: Map<String, FormFieldError> = emptyMap(),
                val metadata: Map<String, FormFieldMetadata>,
                val instructionalText: String?,
                val isEditable: Boolean,
                override val isSavingInProgress: Boolean,
                val signatureAgreementDialogState: SignatureAgreementHandler.SignatureAgreementDialogState?
            ) : UiState {
                /**
                 * Built once when the state is created. Any copy() recomputes it, and it is left
                 * out of equals and hashCode.
                 */
                val formFieldsUi: ImmutableList<FormFieldUi> = toFormFieldsUi(
                    fieldsDefinition,
                    metadata,
                    fieldsErrors
                )

                /**
                 * Follows the order and contents of formFieldsUi, not fieldsDefinition directly.
                 */
                val formFields: List<FormField> = formFieldsUi.map { it.formField.field }

                /**
                 * True as soon as the map has any entry. With the default empty map it is false.
                 */
                val hasErrors: Boolean = fieldsErrors.isNotEmpty()
            }

            /**
             * Loading and Error always report false. Only Loaded carries a real value, through its
             * override.
             */
            val isSavingInProgress: Boolean
                get() = (this as? Loaded)?.isSavingInProgress ?: false

            val isContentEditable: Boolean
                get() = (this as? Loaded)?.isEditable ?: false

            /**
             * The button stays visible while a save is running, even when the content is no longer
             * editable.
             */
            val isSubmitButtonVisible: Boolean
                get() = isContentEditable || isSavingInProgress
        }

        sealed interface UiEvent : PctyUiEvent {
            data object SubmitSuccess : UiEvent
            data class SubmitError(val message: String?) : UiEvent

            data class ShowTooltip(val title: String, val body: UiText) : UiEvent

            data object ShowAttachmentDownloadError : UiEvent

            data class ShowSignatureAgreement(val agreement: String) : UiEvent

            data class ShowSensitivityInfo(
                val privacyText: String?,
                val diversityText: String?
            ) : UiEvent
        }
    }
