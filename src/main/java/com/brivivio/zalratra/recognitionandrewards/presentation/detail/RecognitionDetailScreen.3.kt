package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.corepresentation.components.EventObservingEffect
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentScreenResult
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun RecognitionDetailScreen(
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<AddCommentScreenResult>,
) {
    val model: RecognitionDetailViewModel = hiltViewModel()
    // Results from the add-comment screen are passed to the view model, which owns the comment
    // state.
    RecognitionDetailScreenResultHandler(resultNavigator) { model.onAddCommentResult(it) }

    // Created here rather than in the body so the event handler and the list share one instance
    // and events can act on the list position.
    val listState = rememberLazyListState()
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Both this and uiState collect the same flow. This one stays a State object so the event
    // handler reads the value current when an event arrives, not the one captured at composition.
    val pendingState = model.state.collectAsStateWithLifecycle()
    val uiState by model.state.collectAsStateWithLifecycle()
    val addCommentUiState by model.addCommentState.collectAsStateWithLifecycle()
    val attachmentUiState by model.attachmentState.collectAsStateWithLifecycle()
    val feedUiState by model.feedState.collectAsStateWithLifecycle()
    val recognitionUiState by model.recognitionState.collectAsStateWithLifecycle()

    val isSheetOpen by remember { mutableStateOf(false) }

    val snackbarHostState = LocalSnackbarHostState.current
    EventObservingEffect(model.uiEvent) { event ->
        handleUiEvent(
            event,
            navigator,
            resultNavigator,
            context,
            snackbarHostState,
            clipboardManager,
            model,
            coroutineScope,
            listState,
            pendingState,
        )
    }

    // Confirmation dialog is shown only while the view model holds a pending dialog type
    uiState.currentConfirmationDialogType?.let { type ->
        PctyAlertDialog(
            type.title.asString(),
            type.subtitle.asString(),
            Modifier.testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.confirmationDialog),
        ) {
            // Both buttons hand the dialog type back, so the view model knows which confirmation
            // was answered.
            PctyButton(
                text = type.primaryActionText.asString(),
                type = PctyButtonType.Common.Default,
                onClick = { model.onDialogPrimaryButtonClick(type) },
                width = PctyButtonWidth.Fill,
            )
            PctyButton(
                text = type.secondaryActionText.asString(),
                type = PctyButtonType.Common.Tertiary,
                onClick = { model.onDialogSecondaryButtonClick(type) },
                width = PctyButtonWidth.Fill,
            )
        }
    }

    // The same view model serves as all three contracts. isSheetOpen is always passed explicitly
    // here, so the default of true below never applies to this caller.
    RecognitionDetailScreen(
        uiState = uiState,
        addCommentUiState = addCommentUiState,
        attachmentUiState = attachmentUiState,
        feedUiState = feedUiState,
        recognitionUiState = recognitionUiState,
        lazyListState = listState,
        contract = model,
        commentContract = model,
        sheetContract = model,
        isSheetOpen = isSheetOpen,
    )
}

/**
 * Stateless overload. It takes plain state and contracts, so it can be composed without Hilt or a
 * view model.
 */
@Composable
fun RecognitionDetailScreen(
    uiState: RecognitionDetailViewModel.UiState,
    addCommentUiState: RecognitionDetailViewModel.AddCommentUiState,
    attachmentUiState: RecognitionDetailViewModel.AttachmentUiState,
    feedUiState: RecognitionDetailViewModel.FeedUiState,
    recognitionUiState: RecognitionDetailViewModel.RecognitionUiState,
    lazyListState: LazyListState,
    contract: RecognitionDetailContract,
    commentContract: CommentRowContract,
    sheetContract: AddCommentSheetContract,
    isSheetOpen: Boolean = true,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                showBackButton = true,
                backgroundColor = legacyBackgroundWhite,
                label = { PctyTopBarTextLabel(uiState.titleText.asString()) },
                labelAlignment = Alignment.CenterStart,
                actions = { TopBarActions(contract) },
            )
        },
        bottomBar = { AddCommentSheet(addCommentUiState, isSheetOpen, sheetContract) },
        backgroundColor = legacyBackgroundWhite,
    ) {
        RecognitionDetailBody(
            recognitionUiState,
            uiState,
            attachmentUiState,
            feedUiState,
            contract,
            commentContract,
            lazyListState,
        )
    }
}
