/*
 * Renders the I-9 attachments task screen. The view model is resolved from a Koin scope, its state
 * flows are collected with lifecycle awareness, and its one-off UI events are replayed while the
 * screen is started. Results coming back from the type-selection and add-documents destinations
 * are routed into the model. The content is a List A card, an "or" divider, then one card holding
 * List B and List C joined by an "and" divider. Each list item shows either the attached document,
 * with a thumbnail and a delete action, or an empty select field. Every user action reaches the
 * view model through I9AttachmentContentContract, which the view model is passed as.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentsEmptyValues
import com.brivivio.zalratra.onboardingdata.models.data.I9CitizenshipStatus
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyFancyExternalLink
import com.brivivio.zalratra.corepresentation.components.PctyInputSelect
import com.brivivio.zalratra.corepresentation.components.PctyLineWithTextDivider
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen800
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyElevation
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyIconSize
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.ConfirmUnsavedChangesDialog
import com.brivivio.zalratra.onboardingpresentation.components.InProgressTag
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailBottomBar
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailContainer
import com.brivivio.zalratra.onboardingpresentation.destinations.I9AttachmentAddDocumentsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.I9AttachmentTypeSelectionScreenDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isSavingInProgress
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentState
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentsUi
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentsViewModel.UiState.Error
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentsViewModel.UiState.FilledOutState
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentsViewModel.UiState.Loaded
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentsViewModel.UiState.Loading
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
internal fun I9AttachmentsScreen(
    navigator: OnboardingScreenNavigator,
    documentTypeResultRecipient: ResultRecipient<I9AttachmentTypeSelectionScreenDestination, TypeSelectionResult>,
    documentResultRecipient: ResultRecipient<I9AttachmentAddDocumentsScreenDestination, AddDocumentsResult>,
) {
    // Resolve the view model in the global or the user-session Koin scope
    val scope: Scope = if (I9AttachmentsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when no owner is provided. The
    // owner's ViewModelStore keeps one retained instance per key, so recomposition reuses the same
    // model.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The arguments after the extras are positional: the key, the qualifier and the parameters are
    // all null. Koin therefore resolves the default definition of the class from the chosen scope,
    // stored under the default key for that class.
    val model = resolveViewModel(
        I9AttachmentsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )

    // collectAsStateWithLifecycle stops collecting when the lifecycle drops below STARTED and
    // resumes on return. Reading .value during composition makes each new emission trigger a
    // recomposition.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val onboardingTask = model.onboardingTask.collectAsStateWithLifecycle()
    val taskDetailState = model.taskDetailState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // The system back gesture runs the same handler as the close button, so both exits go through
    // a single path in the model.
    BackHandler(onBack = model::onCloseButtonClick)

    // Both result recipients and the snackbar lookup below sit inside this provider, so
    // LocalSnackbarHostState.current reads the state it supplies.
    LocalSnackbarHostStateProvider {
        // A type-selection result carries a document together with its type, and both are
        // forwarded in one call.
        documentTypeResultRecipient.onNavResultValue {
            model.onDocumentTypeSelected(it.document, it.type)
        }
        // A cancelled add-documents flow changes nothing. A returned value that is null is handled
        // like pressing close, while a non-null value is handed to onAddDocumentsResult.
        documentResultRecipient.onNavResult {
            when (it) {
                is NavResult.Canceled -> {}
                is NavResult.Value -> {
                    val value = it.value
                    if (value != null) {
                        model.onAddDocumentsResult(value)
                    } else {
                        model.onCloseButtonClick()
                    }
                }
            }
        }

        val snackbarHostState = LocalSnackbarHostState.current
        val uiEvent = model.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the event source, this effect restarts only if the model exposes a different
        // uiEvent instance. repeatOnLifecycle cancels collection below STARTED and restarts it on
        // return, so navigation and snackbars run only while the screen is visible.
        LaunchedEffect(uiEvent) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectUiEvents(uiEvent, navigator, snackbarHostState, context)
            }
        }

        // The content is shown in every state but Loading, where the container shows its loading
        // indicator.
        TaskDetailContainer(
            isVisible = uiState.value !is Loading,
            onCloseButtonClick = model::onCloseButtonClick,
            onWaiveCheckedChange = model::onWaiveCheckedChange,
            taskUi = onboardingTask.value,
            currentTaskStatus = taskDetailState.value,
            bottomBar = {
                taskDetailState.value?.let {
                    // The bottom bar exists only once taskDetailState is non-null. Its buttons are
                    // disabled while that state reports a save in progress.
                    TaskDetailBottomBar(
                        buttonType = it.bottomBarButtonType,
                        onEditButtonClick = model::onEditButtonClick,
                        onCompleteButtonClick = model::onCompleteButtonClick,
                        onConfirmWaiveButtonClick = model::onConfirmWaiveButtonClick,
                        enabled = !taskDetailState.value.isSavingInProgress(),
                    )
                }
            }
        ) {
            // This local uiState shadows the State holder above and is smart-cast by the when.
            // Loading renders nothing because isVisible is already false in that state.
            when (val uiState = uiState.value) {
                is Loading -> Unit
                is Loaded -> I9AttachmentContent(uiState, model)
                is Error -> PctyErrorPage(onRetryButtonClick = model::onPullToRefresh)
            }
        }
    }
}

/**
 * Builds the loaded screen body: a scrollable column of subtitle, external link and the document
 * cards, with the discard dialog added on top only when the state asks for it. Every interaction
 * is sent to the contract.
 */
@Composable
private fun I9AttachmentContent(
    uiState: Loaded,
    onClickListener: I9AttachmentContentContract
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The padding comes after verticalScroll, so it lies inside the scrolled content and moves
        // with it. rememberScrollState keeps the scroll offset across recompositions.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(
                    vertical = spacing.space_3xl,
                    horizontal = spacing.space_xl
                )
                .testTag(I9AttachmentsTestIds.scrollableContainer),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.onboarding_i9_attachments_screen_subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = legacyTextDark,
                style = legacyBody2Regular
            )
            PctyFancyExternalLink(
                title = stringResource(R.string.onboarding_i9_attachments_list_of_acceptable_documents),
                url = uiState.governmentWebsiteUrl,
                onClick = onClickListener::onGovernmentLinkClick
            )
            // List A is fed from listADocumentForPreview rather than listADocument. A null value
            // there makes the item fall back to the empty select field.
            AttachmentCardDocumentA(
                document = uiState.i9DocumentsUi.listADocumentForPreview?.i9DocumentUi,
                actionButtonsClickable = uiState.isEditable,
                fillOutState = uiState.filledOutState(I9DocumentType.A),
                onDocumentClick = onClickListener::onDocumentClick,
                onDocumentImageClick = onClickListener::onDocumentImageClick,
                onDeleteDocumentClick = onClickListener::onDeleteDocumentClick,
                onInvalidFormatClick = onClickListener::onImageFormatInvalid
            )
            // The "or" divider places List A as one choice against the B-and-C card as the other.
            Divider(CoreR.string.or)
            AttachmentCardDocumentBC(
                listBDocument = uiState.i9DocumentsUi.listBDocument,
                listCDocument = uiState.i9DocumentsUi.listCDocument,
                actionButtonsClickable = uiState.isEditable,
                fillOutStateB = uiState.filledOutState(I9DocumentType.B),
                fillOutStateC = uiState.filledOutState(I9DocumentType.C),
                onDocumentClick = onClickListener::onDocumentClick,
                onDocumentImageClick = onClickListener::onDocumentImageClick,
                onDeleteDocumentClick = onClickListener::onDeleteDocumentClick,
                onInvalidFormatClick = onClickListener::onImageFormatInvalid
            )
        }
        // The dialog's two buttons call back into the contract, and the model decides when
        // showDiscardAlertDialog turns false again.
        if (uiState.showDiscardAlertDialog) {
            ConfirmUnsavedChangesDialog(
                onDiscardChangesButtonClick = onClickListener::onDiscardChangesClick,
                onContinueEditingButtonClick = onClickListener::onContinueEditingClick
            )
        }
    }
}

/**
 * Wraps a single List A item in a card. All callbacks are passed through unchanged.
 */
@Composable
private fun AttachmentCardDocumentA(
    document: I9DocumentUi?,
    actionButtonsClickable: Boolean,
    fillOutState: FilledOutState,
    onDocumentClick: (I9DocumentType) -> Unit,
    onDocumentImageClick: (I9DocumentType) -> Unit,
    onDeleteDocumentClick: (I9DocumentType) -> Unit,
    onInvalidFormatClick: (I9DocumentType) -> Unit,
) {
    AttachmentCard {
        AttachmentCardItem(
            document,
            I9DocumentType.A,
            fillOutState,
            actionButtonsClickable,
            onDocumentClick,
            onDocumentImageClick,
            onDeleteDocumentClick,
            onInvalidFormatClick
        )
    }
}

/**
 * Stacks the List B and List C items in one shared card. The divider's horizontal padding equals
 * the item padding of space_xl, so the divider line lines up with the item content.
 */
@Composable
private fun AttachmentCardDocumentBC(
    listBDocument: I9DocumentUi?,
    listCDocument: I9DocumentUi?,
    actionButtonsClickable: Boolean,
    fillOutStateB: FilledOutState,
    fillOutStateC: FilledOutState,
    onDocumentClick: (I9DocumentType) -> Unit,
    onDocumentImageClick: (I9DocumentType) -> Unit,
    onDeleteDocumentClick: (I9DocumentType) -> Unit,
    onInvalidFormatClick: (I9DocumentType) -> Unit,
) {
    AttachmentCard {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AttachmentCardItem(
                listBDocument,
                I9DocumentType.B,
                fillOutStateB,
                actionButtonsClickable,
                onDocumentClick,
                onDocumentImageClick,
                onDeleteDocumentClick,
                onInvalidFormatClick
            )
            Divider(CoreR.string.and, Modifier.padding(horizontal = spacing.space_xl))
            AttachmentCardItem(
                listCDocument,
                I9DocumentType.C,
                fillOutStateC,
                actionButtonsClickable,
                onDocumentClick,
                onDocumentImageClick,
                onDeleteDocumentClick,
                onInvalidFormatClick
            )
        }
    }
}

/**
 * A card that wraps its content height and takes its shape and surface color from the current
 * MaterialTheme.
 */
@Composable
private fun AttachmentCard(content: @Composable () -> Unit) {
    Card(
        modifier = Modifier.wrapContentHeight(),
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.surface,
        elevation = LegacyElevation.default1,
        content = content
    )
}

/**
 * Draws one list slot: a title row with a completion indicator, then a caption, then either the
 * completed document or a select field. Which of the two appears depends on both the fill-out
 * state and the presence of a document.
 */
@Composable
private fun AttachmentCardItem(
    document: I9DocumentUi?,
    documentType: I9DocumentType,
    fillOutState: FilledOutState,
    actionButtonsClickable: Boolean,
    onDocumentClick: (I9DocumentType) -> Unit,
    onDocumentImageClick: (I9DocumentType) -> Unit,
    onDeleteDocumentClick: (I9DocumentType) -> Unit,
    onInvalidFormatClick: (I9DocumentType) -> Unit,
) {
    // The when is used as an expression, so it must cover every I9DocumentType. A new type will
    // not compile until it gets a title and caption pair here.
    val titleAndCaption = when (documentType) {
        I9DocumentType.A -> R.string.onboarding_i9_attachments_list_a_title to R.string.onboarding_i9_attachments_list_a_caption
        I9DocumentType.B -> R.string.onboarding_i9_attachments_list_b_title to R.string.onboarding_i9_attachments_list_b_caption
        I9DocumentType.C -> R.string.onboarding_i9_attachments_list_c_title to R.string.onboarding_i9_attachments_list_c_caption
    }
    Column(
        modifier = Modifier.padding(spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the width the indicator leaves, which pushes the
            // indicator to the end of the row.
            Text(
                text = stringResource(titleAndCaption.first),
                modifier = Modifier
                    .padding(bottom = spacing.space_md)
                    .weight(1f),
                style = legacySubtitle1ListItem,
            )
            CompletionIndicator(fillOutState)
        }
        Text(
            text = stringResource(titleAndCaption.second),
            modifier = Modifier.padding(top = spacing.space_xxs, bottom = spacing.space_md),
            style = legacyCaptionListItem
        )
        Spacer(Modifier.height(spacing.space_md))
        // Both conditions must hold. For example, an InProgress state with a null document still
        // shows the select field, as does an Empty state with a document. The lambdas below report
        // document.documentType, while the test tag uses this slot's documentType.
        if (fillOutState != FilledOutState.Empty && document != null) {
            CompletedDocumentContent(
                document,
                actionButtonsClickable,
                { onDocumentClick(document.documentType) },
                { onDocumentImageClick(document.documentType) },
                { onDeleteDocumentClick(document.documentType) },
                { onInvalidFormatClick(document.documentType) },
                Modifier.testTag(I9AttachmentsTestIds.getCompletedDocumentCard(documentType))
            )
        } else {
            // The select field always shows an empty value. It reports the slot's own type when
            // tapped and takes no taps unless the state is editable.
            PctyInputSelect(
                label = AnnotatedString(stringResource(R.string.onboarding_i9_attachments_select_document_label)),
                value = "",
                onClick = { onDocumentClick(documentType) },
                modifier = Modifier.testTag(I9AttachmentsTestIds.getDocumentInputSelect(documentType)),
                isEnabled = actionButtonsClickable
            )
        }
    }
}

/**
 * Maps the fill-out state to the trailing marker in the title row.
 */
@Composable
private fun CompletionIndicator(
    fillOutState: FilledOutState,
) {
    when (fillOutState) {
        // Returning early from the composable leaves the row with no marker for an empty slot.
        FilledOutState.Empty -> return
        FilledOutState.InProgress -> {
            InProgressTag()
        }
        FilledOutState.Completed -> {
            // The null contentDescription marks the checkmark as decorative, so accessibility
            // services skip it.
            Icon(
                painter = painterResource(id = DesignR.drawable.ic_checkmark_green),
                contentDescription = null,
                modifier = Modifier
                    .size(PctyIconSize.Lg.value),
                tint = legacyGreen800
            )
        }
    }
}

/**
 * Draws a divider line with a centered label from a string resource. The resource id is wrapped in
 * UiText and drawn in body2 with the light border color.
 */
@Composable
private fun Divider(@StringRes stringResId: Int, modifier: Modifier = Modifier) {
    PctyLineWithTextDivider(
        text = UiText.StringResource(stringResId),
        modifier = modifier,
        color = legacyBorderLight,
        textStyle = { MaterialTheme.typography.body2 },
    )
}

/**
 * Shows an attached document as a clickable row holding a thumbnail and a name, with a trailing
 * delete icon. The thumbnail has its own click handler, separate from the row's.
 */
@Composable
private fun CompletedDocumentContent(
    document: I9DocumentUi,
    actionButtonsClickable: Boolean,
    onClick: () -> Unit,
    onThumbnailClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onInvalidFormatClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes this clickable area fill all the width except the delete icon, so a tap
        // anywhere left of the icon opens the document.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .weight(1f)
                .clickableWithRippleEffect(onClick = onClick),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The thumbnail's own clickable sits inside the row's clickable. A tap on the image is
            // consumed by the inner handler, so it fires onThumbnailClick and not the row's
            // onClick.
            DocumentImageThumbnail(
                state = document.documentState,
                onClick = onThumbnailClick,
                onImageFormatInvalidClick = onInvalidFormatClick
            )
            // The row shows parentDocumentName, not the name field set on I9DocumentUi.
            Text(
                text = document.parentDocumentName,
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f)
                    .padding(start = spacing.space_xs),
                style = legacyBody2Bold.copy(
                    color = legacyTextDark
                )
            )
        }
        // When editing is off, the delete icon is left out entirely rather than disabled. The row
        // itself stays clickable.
        if (actionButtonsClickable) {
            Icon(
                painter = painterResource(id = DesignR.drawable.ic_delete),
                contentDescription = stringResource(id = R.string.onboarding_i9_attachments_delete_document_icon_content_description),
                modifier = Modifier
                    .size(PctyIconSize.Lg.value)
                    .clickableWithRippleEffect(onClick = onDeleteClick),
                tint = legacyTextLight,
            )
        }
    }
}

/**
 * Shows a 48-size preview of the document through DocumentImage. A tap on it triggers onClick, and
 * an image in an unsupported format triggers onImageFormatInvalidClick.
 */
@Composable
private fun DocumentImageThumbnail(
    state: I9DocumentState,
    onClick: () -> Unit,
    onImageFormatInvalidClick: () -> Unit,
) {
    // The size is applied before clickable, so the touch target matches the 48-size thumbnail.
    val imageModifier = Modifier
        .size(LegacyIconSize.xl48)
        .clickable(onClick = onClick)

    // The thumbnail has no blur toggle, so the image is drawn unblurred.
    DocumentImage(
        documentState = state,
        isImageBlurred = false,
        onImageFormatInvalid = onImageFormatInvalidClick,
        placeholder = { ThumbnailPlaceholder() },
        modifier = imageModifier
    )
}

/**
 * A generic ID icon in the disabled text color. It is passed as DocumentImage's placeholder slot
 * and fills the thumbnail's size.
 */
@Composable
private fun ThumbnailPlaceholder() {
    Icon(
        painter = painterResource(id = DesignR.drawable.ic_id),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize(),
        tint = legacyTextDisabled,
    )
}

/**
 * Previews the loaded content with sample data in the design theme and no view model.
 */
@Preview(showBackground = true)
@Composable
private fun I9AttachmentContentPreview() {
    // The theme supplies the MaterialTheme shapes, colors and typography that AttachmentCard and
    // Divider read.
    LegacyBrivivioTheme {
        // A List A sample in the Initial state, built from a file GUID. Its parentDocumentId and
        // parentName are null.
        val document = I9DocumentUi(
            id = 1,
            parentDocumentId = null,
            name = "Passport",
            parentName = null,
            documentType = I9DocumentType.A,
            documentState = I9DocumentState.Initial(fileGuid = "guid"),
        )
        // List A and List B hold the sample document and List C is null to show the empty
        // select; the contract's methods do nothing.
        I9AttachmentContent(
            Loaded(
                i9DocumentsUi = I9DocumentsUi(
                    taskId = "task",
                    instructionText = null,
                    status = TaskStatus.InProgress,
                    listADocument = document,
                    listADocumentBack = null,
                    listASupportingDocument1 = null,
                    listASupportingDocument2 = null,
                    listBDocument = document.copy(documentType = I9DocumentType.B),
                    listCDocument = null,
                    listAAllowedDocuments = emptyList(),
                    listBAllowedDocuments = emptyList(),
                    listCAllowedDocuments = emptyList(),
                    i9DocumentsEmptyValues = I9DocumentsEmptyValues(0, 0, 0, 0),
                    eVerifyEnabled = false,
                    citizenshipStatus = I9CitizenshipStatus.Citizen,
                ),
                showDiscardAlertDialog = false,
                isEditable = true,
            ),
            object : I9AttachmentContentContract {
                // Each method of the contract returns Unit, so taps in the preview have no effect.
                override fun onContinueEditingClick() = Unit
                override fun onDiscardChangesClick() = Unit
                override fun onGovernmentLinkClick() = Unit
                override fun onDocumentClick(documentType: I9DocumentType) = Unit
                override fun onDeleteDocumentClick(documentType: I9DocumentType) = Unit
                override fun onDocumentImageClick(documentType: I9DocumentType) = Unit
                override fun onImageFormatInvalid(documentType: I9DocumentType) = Unit
            }
        )
    }
}
