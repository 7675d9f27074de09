package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.components.forms.UserUploadFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.uimodels.FileSource
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9SupportingVerificationDocumentUi

internal class I9AttachmentAddDocumentsViewModel : ViewModelWithParameters<I9AttachmentAddDocumentParameters>(),
    UserSessionViewModel, I9AttachmentAddDocumentContentContract {

    data class UiState(
        val document: Document,
        val documentBack: Document?,
        val supportingDocument1: SupportingDocumentPicker?,
        val supportingDocument2: SupportingDocumentPicker?,
        val showDocumentUploadInProgressWarning: Boolean
    ) {
        val hasUnsavedChanges: Boolean
        val hasAnyDataFilledOut: Boolean

        /**
         * These are fixed in the constructor. Because data class copy() runs init again, they stay
         * in step with the fields.
         */
        init {
            val documents: List<Document> = listOfNotNull(
                document,
                documentBack,
                supportingDocument1?.document,
                supportingDocument2?.document
            )

            // An Error state also counts as unsaved, not only Loading.
            hasUnsavedChanges = documents
                .any { it.loadingState != Document.LoadingState.Idle }

            // Choosing a supporting option counts as filled out even before any file is attached.
            hasAnyDataFilledOut = documents.any { it.isPresent() } ||
                    supportingDocument1?.selectedOption != null ||
                    supportingDocument2?.selectedOption != null
        }

        val isSaveEnabled: Boolean
            get() = document.isDocumentSaveEnabled() &&
                    (documentBack?.isDocumentSaveEnabled() ?: true) &&
                    supportingDocument1.isDocumentSaveEnabled() &&
                    supportingDocument2.isDocumentSaveEnabled()

        val showSupportedDocumentsSection: Boolean
            get() = supportingDocument1.isDocumentRequired() || supportingDocument2.isDocumentRequired()

        private fun Document.isDocumentSaveEnabled(): Boolean {
            return isPresent() && loadingState != Document.LoadingState.Loading
        }

        /**
         * Passes when the picker's own document is present and not loading, when there is no
         * picker, or when the selected option explicitly does not need an upload. A null
         * selectedOption does not count as exempt.
         */
        private fun SupportingDocumentPicker?.isDocumentSaveEnabled(): Boolean {
            val savable = this?.document?.isDocumentSaveEnabled() == true
            val notBlocked = !isDocumentRequired() ||
                this?.selectedOption?.requiresDocumentUpload == false
            return savable || notBlocked
        }

        /**
         * A picker is treated as required just by being present.
         */
        private fun SupportingDocumentPicker?.isDocumentRequired(): Boolean {
            return this != null
        }

        data class Document(
            val id: Int,
            val parentDocumentId: Int?,
            val name: String,
            val parentDocumentName: String?,
            val title: UiText,
            val isBlurred: Boolean,
            val type: DocumentType,
            val fileSource: FileSource?,
            val fileGuid: String?,
            val error: UserUploadFormFieldUiState.Error?,
            val loadingState: LoadingState,
            val requiresDocumentUpload: Boolean
        ) {
            val uploadId: Int = type.toDocumentId()

            /**
             * Either a locally picked file or an already uploaded guid counts.
             */
            fun isPresent(): Boolean {
                return fileSource != null || fileGuid != null
            }

            enum class LoadingState {
                Idle, Loading, Error;

                val isLoading: Boolean
                    get() = this == Loading

                val hasError: Boolean
                    get() = this == Error
            }
        }

        data class SupportingDocumentPicker(
            val title: UiText,
            val selectedOption: I9SupportingVerificationDocumentUi?,
            val document: Document?,
            val options: List<I9SupportingVerificationDocumentUi>
        )
    }
}
