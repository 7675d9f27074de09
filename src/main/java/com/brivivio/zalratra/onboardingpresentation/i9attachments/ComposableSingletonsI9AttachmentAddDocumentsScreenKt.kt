package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import com.brivivio.zalratra.documentscanner.model.DocumentScanningConfig
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldError
import com.brivivio.zalratra.onboardingpresentation.components.forms.UserUploadFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9SupportingVerificationDocumentUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/**
 * Each member is a val inside an object, so every reader gets the same lambda instance instead of
 * a new one each time it is read.
 */
@Suppress("ktlint")
internal object `ComposableSingletons$I9AttachmentAddDocumentsScreenKt` {
    /**
     * Top bar title. stringResource reads the current configuration, so the text follows a locale
     * change on the next recomposition.
     */
    internal val `lambda$-659855830`: @Composable (PctyTopBarLabelContent.() -> Unit) = {
        PctyTopBarTextLabel(stringResource(R.string.onboarding_i9_attachments_document_upload_title))
    }

    /**
     * Subtitle item for the lazy list. The space_lg top padding separates it from the item above,
     * and the style copies legacyBody2Regular only to change the color.
     */
    internal val `lambda$450333514`: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.onboarding_i9_attachments_document_upload_subtitle),
            modifier = Modifier.padding(top = spacing.space_lg),
            style = legacyBody2Regular.copy(color = legacyTextDark),
        )
    }

    /**
     * Supporting documents header with no modifier. The overview screen adds space_2xl top padding
     * to the same header.
     */
    internal val `lambda$-1744170898`: @Composable (LazyItemScope.() -> Unit) = {
        SupportingDocumentsHeader()
    }

    /**
     * Subtitle under the supporting documents header. It uses space_xl top padding, not the
     * space_lg of the upload subtitle.
     */
    internal val `lambda$-983385051`: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.onboarding_i9_attachments_document_upload_supporting_documents_subtitle),
            modifier = Modifier.padding(top = spacing.space_xl),
            style = legacyBody2Regular.copy(color = legacyTextDark),
        )
    }

    // Screen rendered with a fixed sample state and no-op callbacks
    internal val `lambda$-840891735`: @Composable (() -> Unit) = {
        I9AttachmentAddDocumentsScreen(
            {},
            object : I9AttachmentAddDocumentContentContract {
                // Default scanning config. No scan can start here because every callback below is
                // empty.
                override val documentScanningConfig: DocumentScanningConfig = DocumentScanningConfig()
                // MutableStateFlow holding one sample state. Nothing ever writes to it, so the
                // screen shows this state unchanged. Document 1 (MainFront) is Idle with no field
                // error. Document 2 (MainBack) has both a UserUploadFormFieldUiState.Error and
                // LoadingState.Error, so a normal row and a failed row show side by side. The two
                // pickers differ only in the flag on I9SupportingVerificationDocumentUi: true for
                // id 3, false for id 4. Ids 1 to 4 are all distinct.
                override val uiState: StateFlow<I9AttachmentAddDocumentsViewModel.UiState> = MutableStateFlow(
                    I9AttachmentAddDocumentsViewModel.UiState(
                        I9AttachmentAddDocumentsViewModel.UiState.Document(
                            1,
                            null,
                            "Passport document",
                            null,
                            UiText.DynamicString("Passport document"),
                            false,
                            DocumentType.MainFront,
                            null,
                            null,
                            null,
                            I9AttachmentAddDocumentsViewModel.UiState.Document.LoadingState.Idle,
                            true,
                        ),
                        I9AttachmentAddDocumentsViewModel.UiState.Document(
                            2,
                            null,
                            "Passport document back side",
                            null,
                            UiText.DynamicString("Passport document back side"),
                            true,
                            DocumentType.MainBack,
                            null,
                            null,
                            UserUploadFormFieldUiState.Error(
                                FormFieldError(
                                    "",
                                    UiText.DynamicString("some error"),
                                ),
                            ),
                            I9AttachmentAddDocumentsViewModel.UiState.Document.LoadingState.Error,
                            true,
                        ),
                        I9AttachmentAddDocumentsViewModel.UiState.SupportingDocumentPicker(
                            UiText.DynamicString("Id Document"),
                            I9SupportingVerificationDocumentUi(
                                3,
                                "Supporting id doc",
                                true,
                            ),
                            null,
                            emptyList(),
                        ),
                        I9AttachmentAddDocumentsViewModel.UiState.SupportingDocumentPicker(
                            UiText.DynamicString("driver's license "),
                            I9SupportingVerificationDocumentUi(
                                4,
                                "Driver's licence support",
                                false,
                            ),
                            null,
                            emptyList(),
                        ),
                        false,
                    ),
                )

                // None of the click, pick or dialog callbacks act, so user input cannot change
                // what is shown.
                override fun onChooseDocumentClick(type: DocumentType) {
                }

                override fun onImageClick(type: DocumentType) {
                }

                override fun onAddPhotoResult(addPhotoResult: AddPhotoResult) {
                }

                override fun onImageFormatInvalid(type: DocumentType) {
                }

                override fun onCloseButtonClick() {
                }

                override fun onSaveButtonClick() {
                }

                override fun onDocumentPhotoTaken(captureResult: CaptureResult) {
                }

                override fun onDocumentFilePicked(uri: Uri) {
                }

                override fun onDropdownNavResult(dropdownPickerResult: DropdownPickerResult) {
                }

                // flow { } finishes at once without emitting, so a collector receives no UiEvent
                // and simply completes.
                override val uiEvent: Flow<I9AttachmentAddDocumentsViewModel.UiEvent> = flow { }

                override fun onBackButtonClick() {
                }

                override fun onUnsavedChangesDialogDiscardClick() {
                }

                override fun onUnsavedChangesDialogCancelClick() {
                }

                override fun onDocumentDeleteButtonClick(documentType: DocumentType) {
                }

                override fun onDocumentRetryUploadClick(documentType: DocumentType) {
                }

                override fun onSupportingDocumentDropDownClick() {
                }

                override fun onDropDownCloseClick() {
                }

                override fun onDocumentBlurButtonClick(documentType: DocumentType) {
                }
            },
        )
    }
}
