/*
 * Shows the screen for attaching I-9 documents: a main document front, an optional back, and up to
 * two supporting documents, each chosen from a dropdown. The public entry point gets the view
 * model and connects it to the system back button, the file and photo pickers, the navigation
 * results and the one-off UI events. It then hands the model, as an
 * I9AttachmentAddDocumentContentContract, to a private stateless composable. That composable reads
 * uiState and builds the scaffold and list; each user action goes back through the contract,
 * tagged with the DocumentType of the slot it came from. Each slot shows either a file browser
 * when it has no file, or a filled image or PDF view with blur, replace, delete and an error
 * overlay with retry.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.corepresentation.utils.EventObservingEffect
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyFiftyFiveBlack
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import com.brivivio.zalratra.documentscanner.model.DocumentScanningConfig
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.ConfirmUnsavedChangesDialog
import com.brivivio.zalratra.onboardingpresentation.components.DropdownMenu
import com.brivivio.zalratra.onboardingpresentation.components.DropdownMenuOption
import com.brivivio.zalratra.onboardingpresentation.components.FileBrowser
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownFormField
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.ErrorLabel
import com.brivivio.zalratra.onboardingpresentation.components.rememberDocumentPickerLauncher
import com.brivivio.zalratra.onboardingpresentation.components.rememberPhotoPickerLauncher
import com.brivivio.zalratra.onboardingpresentation.destinations.DocumentScanScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.DropdownPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAddPhotoBottomSheetPickerDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.uimodels.FileSource
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Entry point used by navigation. It connects every outside source of input (system back, pickers,
 * camera scan, add-photo sheet, dropdown picker) to the view model and processes the model's
 * events before drawing the stateless screen. Results from other destinations come in through the
 * three ResultRecipient parameters, and AddDocumentsResult goes back to the caller through
 * resultNavigator when an event calls for it.
 */
@Composable
fun I9AttachmentAddDocumentsScreen(
    parameters: I9AttachmentAddDocumentParameters,
    navigator: OnboardingScreenNavigator,
    resultNavigator: ResultBackNavigator<AddDocumentsResult>,
    documentScanResultRecipient: ResultRecipient<DocumentScanScreenDestination, CaptureResult>,
    addPhotoResultRecipient: ResultRecipient<OnboardingAddPhotoBottomSheetPickerDestination, AddPhotoResult>,
    dropdownResultRecipient: ResultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>,
) {
    // The screen's parameters are handed to the view model as its only Koin parameter. They are
    // only read when the scoped view model is first created, so later recompositions with new
    // parameters reuse the existing model.
    val model = scopedKoinViewModel<I9AttachmentAddDocumentsViewModel>(parameters = parameters)

    // System back goes to the same model method as the top bar back arrow, because the stateless
    // screen receives the same model as its contract. Both paths therefore run the same
    // unsaved-changes logic.
    BackHandler(onBack = model::onBackButtonClick)

    // Read here in composition and passed into event processing as plain values, because the event
    // lambda runs outside composition and cannot read composition locals itself.
    val context = LocalContext.current
    val snackbarHostState = LocalSnackbarHostState.current

    // The document picker and the gallery picker share one handler, so the model does not know
    // which picker a file came from. A null Uri, as when the user closes a picker without
    // choosing, is dropped by the let. The launchers are only started from event processing below,
    // not from any click directly.
    val documentPickerLauncher = rememberDocumentPickerLauncher { uri -> uri?.let(model::onDocumentFilePicked) }
    val galleryPickerLauncher = rememberPhotoPickerLauncher { uri -> uri?.let(model::onDocumentFilePicked) }

    // Results from the camera scan destination and the add-photo bottom sheet are passed straight
    // to the model when they arrive. The screen does no mapping of its own on them.
    documentScanResultRecipient.onNavResultValue(model::onDocumentPhotoTaken)
    addPhotoResultRecipient.onNavResultValue { model.onAddPhotoResult(it) }

    // Each event from model.uiEvent goes to process together with everything it might need: the
    // navigators, both picker launchers, the toast fallbacks and the snackbar host.
    EventObservingEffect(model.uiEvent) { event ->
        // A picker that no app can serve tells the user so with a toast.
        event.process(
            navigator = navigator,
            resultNavigator = resultNavigator,
            galleryPickerLauncher = galleryPickerLauncher,
            documentPickerLauncher = documentPickerLauncher,
            onGalleryPickerFailed = ShowNoImageAppToast(context),
            onDocumentPickerFailed = ShowNoDocumentAppToast(context),
            snackbarHostState = snackbarHostState,
        )
    }

    // Completes the round trip started in SupportingDocumentItem. Navigating to the dropdown
    // picker there leads to the choice coming back here and being handed to the model.
    dropdownResultRecipient.onNavResultValue { model.onDropdownNavResult(it) }

    // The view model is passed as the contract, so it must implement
    // I9AttachmentAddDocumentContentContract. Navigation from the list is forwarded to the
    // navigator unchanged.
    I9AttachmentAddDocumentsScreen(
        onNavigate = navigator::navigate,
        contract = model
    )
}

/**
 * Stateless version of the screen. It depends only on the contract and a navigation callback, so
 * the preview at the end can drive it with a fake.
 */
@Composable
private fun I9AttachmentAddDocumentsScreen(
    onNavigate: (Direction) -> Unit,
    contract: I9AttachmentAddDocumentContentContract
) {
    // If the collected state is null, the function returns before drawing anything, including the
    // scaffold and bars. The state is re-read with lifecycle awareness, so collection pauses while
    // the screen is stopped.
    val state = contract.uiState.collectAsStateWithLifecycle().value ?: return

    // Provides the snackbar host state that the snackbar host at the bottom reads from
    // LocalSnackbarHostState.current inside this scope.
    LocalSnackbarHostStateProvider {
        // Top bar with back and close, and a bottom bar with a single Save button. Save is
        // disabled whenever state.isSaveEnabled is false, so the view model alone decides when
        // saving is allowed.
        PctyScaffold(
            topBar = {
                AddDocumentsTopBar(
                    onBackClick = contract::onBackButtonClick,
                    onCloseClick = contract::onCloseButtonClick,
                )
            },
            bottomBar = {
                PctyBottomBar(content = {
                    OneButtonContent(
                        buttonText = stringResource(CoreR.string.save),
                        onClick = contract::onSaveButtonClick,
                        isDisabled = !state.isSaveEnabled,
                    )
                })
            },
            backgroundColor = legacyBackgroundWhite
        ) {
            // The scrollable body. Every document-level callback takes a DocumentType, so the one
            // set of model methods serves all four slots.
            Content(
                state = state,
                onNavigate = onNavigate,
                onSupportingDocumentDropdownClick = contract::onSupportingDocumentDropDownClick,
                onAddClick = contract::onChooseDocumentClick,
                onBlurClick = contract::onDocumentBlurButtonClick,
                onDeleteClick = contract::onDocumentDeleteButtonClick,
                onRetryClick = contract::onDocumentRetryUploadClick,
                onPlaceholderClick = contract::onImageClick,
                onImageFormatInvalid = contract::onImageFormatInvalid,
            )
            // Shown while showDocumentUploadInProgressWarning is true. Continue editing goes to
            // onUnsavedChangesDialogCancelClick and discard goes to
            // onUnsavedChangesDialogDiscardClick; the model decides what each does and when the
            // flag is cleared.
            if (state.showDocumentUploadInProgressWarning) {
                ConfirmUnsavedChangesDialog(
                    onContinueEditingButtonClick = contract::onUnsavedChangesDialogCancelClick,
                    onDiscardChangesButtonClick = contract::onUnsavedChangesDialogDiscardClick,
                )
            }
            // Composed after the list, so snackbars draw on top of it. Modifier.align here works
            // because the scaffold's content lambda provides a box scope.
            PctyLegacySnackbarHost(
                snackbarHostState = LocalSnackbarHostState.current, modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}

/**
 * Title aligned to the start, with the back arrow on the start side and the close button on the
 * end side, both tinted legacyTextDark.
 */
@Composable
private fun AddDocumentsTopBar(
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    PctyTopBar(
        labelContent = { PctyTopBarStyledTextLabel(text = stringResource(R.string.i9_document_upload_title)) },
        labelAlignment = Alignment.CenterStart,
        startAction = {
            PctyTopBarBackButton(onClick = onBackClick, tint = legacyTextDark)
        },
        endAction = {
            PctyTopBarCloseButton(onClick = onCloseClick, tint = legacyTextDark)
        },
    )
}

/**
 * Builds the list in a fixed order: a header with the main document title, the supported-formats
 * note, the main front slot, the optional back slot, then the optional supporting section. Each
 * slot wraps the shared callbacks in lambdas that fix its own DocumentType, so a click on the back
 * slot reports MainBack even though the same onAddClick is used everywhere.
 */
@Composable
private fun Content(
    state: I9AttachmentAddDocumentsViewModel.UiState,
    onNavigate: (Direction) -> Unit,
    onSupportingDocumentDropdownClick: () -> Unit,
    onAddClick: (DocumentType) -> Unit,
    onBlurClick: (DocumentType) -> Unit,
    onDeleteClick: (DocumentType) -> Unit,
    onRetryClick: (DocumentType) -> Unit,
    onPlaceholderClick: (DocumentType) -> Unit,
    onImageFormatInvalid: (DocumentType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Horizontal and vertical content padding come from the design-system spacing scale, so the
    // list insets follow the theme.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = spacing.space_xl, vertical = spacing.space_3xl)
    ) {
        // The header shows the same main document title that DocumentContainer shows again inside
        // the front slot.
        item {
            I9DocumentsHeader(
                text = state.document.title.asString()
            )
        }

        // Static note on the accepted file formats, shown above the document slots.
        item {
            I9HeaderText(
                text = stringResource(R.string.onboarding_add_document_supported_formats_label)
            )
        }

        item {
            // Captured once, so each lambda below reports MainFront. Only this container carries a
            // test tag, so UI tests can find the front slot but not the others through these tags.
            val documentType = DocumentType.MainFront
            DocumentContainer(
                modifier = Modifier.testTag(I9AttachmentsTestIds.documentContainerMainFront),
                document = state.document,
                onBrowseClick = { onAddClick(documentType) },
                onBlurClick = { onBlurClick(documentType) },
                onDeleteClick = { onDeleteClick(documentType) },
                onRetryClick = { onRetryClick(documentType) },
                onPlaceholderClick = { onPlaceholderClick(documentType) },
                onImageFormatInvalid = { onImageFormatInvalid(documentType) },
            )
        }

        // The back slot appears only when documentBack is non-null, so single-sided documents show
        // just one container.
        state.documentBack?.let { backDocument ->
            item {
                val documentType = DocumentType.MainBack
                DocumentContainer(
                    document = backDocument,
                    onBrowseClick = { onAddClick(documentType) },
                    onBlurClick = { onBlurClick(documentType) },
                    onDeleteClick = { onDeleteClick(documentType) },
                    onRetryClick = { onRetryClick(documentType) },
                    onPlaceholderClick = { onPlaceholderClick(documentType) },
                    onImageFormatInvalid = { onImageFormatInvalid(documentType) },
                )
            }
        }

        // The whole supporting section, title and description included, is gated by this flag.
        // Inside it each picker is still null-checked on its own, so the section can show zero,
        // one or two pickers.
        if (state.showSupportedDocumentsSection) {
            item {
                I9SupportDocumentSectionTitle(
                    label = stringResource(R.string.onboarding_add_document_supported_documents_section_label),
                )
            }

            item {
                SupportedDocumentSectionDescription(
                    title = stringResource(R.string.onboarding_i9_document_upload_supporting_section_description),
                )
            }

            // First supporting picker, reported to the model as Supporting1.
            state.supportingDocument1?.let { supportingDocument1Picker ->
                item {
                    SupportingDocumentItem(
                        type = DocumentType.Supporting1,
                        picker = supportingDocument1Picker,
                        onAddClick = onAddClick,
                        onDeleteClick = onDeleteClick,
                        onBlurClick = onBlurClick,
                        onRetryClick = onRetryClick,
                        onPlaceholderClick = onPlaceholderClick,
                        onImageFormatInvalid = onImageFormatInvalid,
                        onSupportingDocumentDropdownClick = onSupportingDocumentDropdownClick,
                        onNavigate = onNavigate,
                    )
                }
            }

            // Second supporting picker. Its handlers are the same as the first one's, and only the
            // DocumentType differs.
            state.supportingDocument2?.let { supportingDocument2Picker ->
                item {
                    SupportingDocumentItem(
                        type = DocumentType.Supporting2,
                        picker = supportingDocument2Picker,
                        onAddClick = onAddClick,
                        onDeleteClick = onDeleteClick,
                        onBlurClick = onBlurClick,
                        onRetryClick = onRetryClick,
                        onPlaceholderClick = onPlaceholderClick,
                        onImageFormatInvalid = onImageFormatInvalid,
                        onSupportingDocumentDropdownClick = onSupportingDocumentDropdownClick,
                        onNavigate = onNavigate,
                    )
                }
            }
        }
    }
}

/**
 * One supporting-document block: a title, a dropdown to pick which document type is supplied, and,
 * once the picker holds a document, its upload container. The type argument drives both the
 * dropdown's first argument and the DocumentType sent with every document callback.
 */
@Composable
private fun SupportingDocumentItem(
    type: DocumentType,
    picker: I9AttachmentAddDocumentsViewModel.UiState.SupportingDocumentPicker,
    onAddClick: (DocumentType) -> Unit,
    onDeleteClick: (DocumentType) -> Unit,
    onBlurClick: (DocumentType) -> Unit,
    onRetryClick: (DocumentType) -> Unit,
    onPlaceholderClick: (DocumentType) -> Unit,
    onImageFormatInvalid: (DocumentType) -> Unit,
    onSupportingDocumentDropdownClick: () -> Unit,
    onNavigate: (Direction) -> Unit,
) {

    // Title, dropdown and optional container stack top to bottom, aligned to the start, with the
    // spacing set by each child's top padding.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Extra top padding separates this block from the slot or description above it.
        I9DocumentTitle(
            text = picker.title.asString(),
            modifier = Modifier.padding(top = spacing.space_3xl),
        )
        // The field gets the picker's current selectedOption and its options. The second-to-last
        // lambda receives the navigation Direction for the picker screen, and the last lambda
        // builds each option's label from its name as a dynamic string.
        DropdownFormField(
            type.name,
            null,
            false,
            null,
            true,
            picker.selectedOption,
            picker.options,
            true,
            { direction ->
                onNavigate(direction)
                // The model is told only after navigation has been requested. The selection itself
                // comes back later through dropdownResultRecipient to onDropdownNavResult.
                onSupportingDocumentDropdownClick()
            },
            { UiText.DynamicString(it.name) },
            Modifier.padding(top = spacing.space_xs)
        )

        // Until picker.document is non-null, the block shows only its title and dropdown, with no
        // upload area.
        picker.document?.let { document ->
            DocumentContainer(
                document = document,
                modifier = Modifier.padding(top = spacing.space_2xl),
                onBrowseClick = { onAddClick(type) },
                onBlurClick = { onBlurClick(type) },
                onDeleteClick = { onDeleteClick(type) },
                onRetryClick = { onRetryClick(type) },
                onPlaceholderClick = { onPlaceholderClick(type) },
                onImageFormatInvalid = { onImageFormatInvalid(type) },
            )
        }

    }
}

/**
 * One document slot: its title, then either a filled preview chosen by the kind of file source, or
 * an empty file browser. onBrowseClick does two jobs: it adds a file in the empty state and acts
 * as Replace in the filled state.
 */
@Composable
private fun DocumentContainer(
    document: I9AttachmentAddDocumentsViewModel.UiState.Document,
    onBrowseClick: () -> Unit,
    onBlurClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onRetryClick: () -> Unit,
    onPlaceholderClick: () -> Unit,
    onImageFormatInvalid: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and this top padding is added after it. In
    // SupportingDocumentItem, space_2xl and space_xl therefore stack above the container.
    Column(
        modifier = modifier.padding(top = spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
        horizontalAlignment = Alignment.Start
    ) {
        // Repeated for every slot, so front, back and supporting containers each carry their own
        // title from the state.
        I9DocumentTitle(text = document.title.asString())

        // A non-null fileSource means a file is attached, whether local or remote, and shows the
        // filled view. Null falls through to the browser.
        if (document.fileSource != null) {
            when (document.fileSource) {
                is FileSource.DocumentUri.Image,
                is FileSource.DocumentUrl -> {
                    // Local images and remote URLs share the image renderer, including its
                    // invalid-format and placeholder callbacks.
                    FilledImageDocument(
                        source = document.fileSource,
                        blurred = document.isBlurred,
                        state = document.loadingState,
                        onBlurClick = onBlurClick,
                        onReplaceClick = onBrowseClick,
                        onDeleteClick = onDeleteClick,
                        onRetryClick = onRetryClick,
                        onPlaceholderClick = onPlaceholderClick,
                        onImageFormatInvalid = onImageFormatInvalid,
                    )
                }

                is FileSource.DocumentUri.Pdf -> {
                    // PDFs get no invalid-format or placeholder callbacks. Only blur, replace, delete
                    // and retry are wired.
                    FilledPdfDocument(
                        uri = document.fileSource.value,
                        blurred = document.isBlurred,
                        state = document.loadingState,
                        onBlurClick = onBlurClick,
                        onReplaceClick = onBrowseClick,
                        onDeleteClick = onDeleteClick,
                        onRetryClick = onRetryClick,
                    )
                }
            }

            // In the filled state only the field-level part of the error is shown, under the
            // preview. In the empty state the whole error object goes to FileBrowser instead.
            document.error?.fieldError?.let { fieldError ->
                ErrorLabel(fieldError)
            }
        } else {
            // Always enabled, with a camera icon. Its click goes through onBrowseClick to
            // onChooseDocumentClick with this slot's type, and the model decides which picker or
            // sheet to open.
            FileBrowser(
                buttonLabel = stringResource(R.string.onboarding_i9_attachments_document_upload_add_photo),
                uploadError = document.error,
                enabled = true,
                onBrowseFilesClick = onBrowseClick,
                icon = R.drawable.img_camera_outline,
            )
        }
    }
}

/**
 * Draws layers in a box: the image centered, an error overlay when the upload failed, and the
 * action row at the bottom end. Later children in a Box draw on top, so the blur and menu actions
 * stay visible and clickable above the overlay.
 */
@Composable
private fun FilledImageDocument(
    source: FileSource,
    blurred: Boolean,
    state: I9AttachmentAddDocumentsViewModel.UiState.Document.LoadingState,
    onBlurClick: () -> Unit,
    onReplaceClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onRetryClick: () -> Unit,
    onPlaceholderClick: () -> Unit,
    onImageFormatInvalid: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // An image that cannot be decoded goes to onImageFormatInvalid, while a tap on the
        // placeholder goes to onPlaceholderClick.
        PhotoDocumentImage(
            data = source,
            isImageBlurred = blurred,
            modifier = Modifier.align(Alignment.Center),
            onImageFormatInvalid = onImageFormatInvalid,
            placeholder = {
                DocumentPlaceholder(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable(onClick = onPlaceholderClick)
                )
            }
        )

        // The overlay appears only when the loading state reports an error. matchParentSize makes
        // it cover the image area without changing the box's own size.
        if (state.hasError) {
            FileUploadErrorOverlay(
                onRetry = onRetryClick,
                modifier = Modifier.matchParentSize()
            )
        }

        // Drawn last, so it sits above both the image and the overlay. It receives the loading
        // flag so the menu can be swapped for a spinner.
        FilledDocumentActionOptions(
            blurred = blurred,
            isLoading = state.isLoading,
            onBlurClick = onBlurClick,
            onReplaceClick = onReplaceClick,
            onDeleteClick = onDeleteClick,
            modifier = Modifier.align(Alignment.BottomEnd),
        )
    }
}

/**
 * Same layout as the image version, but the placeholder has no click handler and there is no
 * invalid-format callback. A PDF preview therefore cannot trigger onImageClick or
 * onImageFormatInvalid.
 */
@Composable
private fun FilledPdfDocument(
    uri: Uri,
    blurred: Boolean,
    state: I9AttachmentAddDocumentsViewModel.UiState.Document.LoadingState,
    onBlurClick: () -> Unit,
    onReplaceClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onRetryClick: () -> Unit,
) {
    // Full width with top-start alignment, matching the image box so both previews take the same
    // space in the list.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Previews the PDF at the given Uri with the same blur flag as images, and falls back to
        // the non-clickable placeholder.
        PdfDocumentImage(
            uri = uri,
            isImageBlurred = blurred,
            placeholder = {
                DocumentPlaceholder(
                    modifier = Modifier.align(Alignment.Center)
                )
            },
            modifier = Modifier.align(Alignment.Center)
        )

        // Same failure overlay as for images. Retry goes to onDocumentRetryUploadClick with this
        // slot's type.
        if (state.hasError) {
            FileUploadErrorOverlay(
                onRetry = onRetryClick,
                modifier = Modifier.matchParentSize()
            )
        }

        // Same action row as for images, pinned to the bottom end and drawn over the overlay.
        FilledDocumentActionOptions(
            blurred = blurred,
            isLoading = state.isLoading,
            onBlurClick = onBlurClick,
            onReplaceClick = onReplaceClick,
            onDeleteClick = onDeleteClick,
            modifier = Modifier.align(Alignment.BottomEnd),
        )
    }
}

/**
 * Translucent dark layer, clipped to the theme's medium shape, with a full-width retry button
 * centered on it.
 */
@Composable
private fun FileUploadErrorOverlay(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // fillMaxSize on top of the caller's matchParentSize keeps the layer within the preview's
    // bounds.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(MaterialTheme.shapes.medium)
            .background(legacyFiftyFiveBlack),
        contentAlignment = Alignment.TopStart
    ) {
        // Retry is the only action on the overlay. Blur, replace and delete remain in the action
        // row drawn above it.
        PctyButton(
            text = stringResource(CoreR.string.components_button_retry),
            type = PctyButtonType.Common.Default,
            onClick = onRetry,
            modifier = Modifier.align(Alignment.Center),
            width = PctyButtonWidth.Fill
        )
    }
}

/**
 * Row of actions for a filled document. The blur toggle is always shown. While loading, the
 * replace and delete menu is replaced by a progress spinner, so a file cannot be replaced or
 * deleted mid-upload from this row.
 */
@Composable
private fun FilledDocumentActionOptions(
    blurred: Boolean,
    isLoading: Boolean,
    onBlurClick: () -> Unit,
    onReplaceClick: () -> Unit,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The padding insets the row from the preview's corner, and the same spacing value separates
    // the blur icon from the menu or spinner.
    Row(
        modifier = modifier.padding(spacing.space_md),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        verticalAlignment = Alignment.Top
    ) {
        // Shared size for the spinner and the menu box, so the row keeps the same footprint when
        // loading starts or ends.
        val menuButtonSize = 32.dp
        // Shows the current blur state and sends taps to onDocumentBlurButtonClick with the slot's
        // type.
        BlurActionIcon(
            isImageBlurred = blurred,
            onBlurButtonClick = onBlurClick,
        )
        // The spinner replaces only the menu, not the blur toggle.
        if (isLoading) {
            // Same 32.dp size as the menu box it replaces.
            PctyCircularProgressIndicator(
                size = menuButtonSize
            )
        } else {
            // Dark rounded backing behind the white menu icon, so the icon stays visible over
            // light images.
            Box(
                modifier = Modifier.size(menuButtonSize)
                    .background(legacyFiftyFiveBlack, MaterialTheme.shapes.medium),
                contentAlignment = Alignment.Center
            ) {
                // The menu offers Replace, shown with a refresh icon and handled as a browse
                // click, plus delete.
                DropdownMenu(
                    secondaryOption = DropdownMenuOption(iconId = DesignSystemR.drawable.ic_refresh,
                        string = UiText.StringResource(R.string.onboarding_i9_attachments_document_upload_filled_document_actions_replace),
                        onClick = onReplaceClick),
                    onDeleteClick = onDeleteClick,
                    color = legacyWhite
                )
            }
        }
    }
}

/**
 * Design preview that uses an inline fake contract. Every handler does nothing and no events are
 * emitted, so only the static layout is shown.
 */
@Preview
@Composable
private fun ScreenPreview() {
    // Wrapped in the legacy theme so colors, shapes and spacing resolve as they do in the app.
    LegacyBrivivioTheme {
        // Calls the stateless version, which needs no view model or navigator.
        I9AttachmentAddDocumentsScreen(
            onNavigate = {},
            contract = object : I9AttachmentAddDocumentContentContract {
                // A getter, so each read builds a new flow holding the same state. The state has a
                // main front document with an empty-Uri image, the first declared loading state,
                // and no back or supporting documents, so only the main slot renders.
                override val uiState: StateFlow<I9AttachmentAddDocumentsViewModel.UiState>
                    get() = MutableStateFlow(
                        I9AttachmentAddDocumentsViewModel.UiState(
                            document = I9AttachmentAddDocumentsViewModel.UiState.Document(
                                id = 1,
                                parentDocumentId = null,
                                name = "Employment Authorization Document",
                                parentDocumentName = null,
                                title = UiText.DynamicString("Employment Authorization Document"),
                                isBlurred = false,
                                type = DocumentType.MainFront,
                                fileSource = FileSource.DocumentUri.Image(Uri.EMPTY),
                                fileGuid = null,
                                error = null,
                                loadingState = I9AttachmentAddDocumentsViewModel.UiState.Document.LoadingState.entries.first(),
                                requiresDocumentUpload = true,
                            ),
                            documentBack = null,
                            supportingDocument1 = null,
                            supportingDocument2 = null,
                            showDocumentUploadInProgressWarning = false
                        )
                    )
                // An empty flow, so the preview never sees an event.
                override val uiEvent: Flow<I9AttachmentAddDocumentsViewModel.UiEvent> = emptyFlow()
                // A default-constructed scanning configuration satisfies the contract; nothing in
                // the preview reads it.
                override val documentScanningConfig = DocumentScanningConfig()

                // Every handler below returns Unit, so taps in the preview change nothing.
                override fun onSaveButtonClick() = Unit
                override fun onCloseButtonClick() = Unit
                override fun onUnsavedChangesDialogCancelClick() = Unit
                override fun onUnsavedChangesDialogDiscardClick() = Unit
                override fun onDropDownCloseClick() = Unit
                override fun onChooseDocumentClick(type: DocumentType) = Unit
                override fun onImageClick(type: DocumentType) = Unit
                override fun onBackButtonClick() = Unit
                override fun onDropdownNavResult(result: DropdownPickerResult) = Unit
                override fun onSupportingDocumentDropDownClick() = Unit
                override fun onDocumentDeleteButtonClick(documentType: DocumentType) = Unit
                override fun onDocumentBlurButtonClick(documentType: DocumentType) = Unit
                override fun onAddPhotoResult(result: AddPhotoResult) = Unit
                override fun onDocumentFilePicked(uri: Uri) = Unit
                override fun onDocumentPhotoTaken(result: CaptureResult) = Unit
                override fun onImageFormatInvalid(type: DocumentType) = Unit
                // Retry is also a no-op here, since the preview never shows the error overlay.
                override fun onDocumentRetryUploadClick(documentType: DocumentType) = Unit
            }
        )
    }
}
