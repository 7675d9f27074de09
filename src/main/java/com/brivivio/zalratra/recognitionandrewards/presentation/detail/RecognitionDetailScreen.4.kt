package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AttachmentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.FeedUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.RecognitionUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.UiState
import com.brivivio.zalratra.corepresentation.R as CoreUiR

@Composable
private fun PctyTopBarAction.RecognitionDetailTopBarAction(contract: RecognitionDetailContract) {
    // Keyed on contract so the same reference object is reused across recompositions and replaced
    // only when the contract changes.
    val closeAction = remember(contract) { contract::onCloseClick }
    PctyTopBarCloseButton(onClick = closeAction)
}

// Slides and fades the add-comment sheet in and out while a comment is being added.
@Composable
private fun AddCommentSheetHost(
    addCommentUiState: AddCommentUiState,
    showAddCommentSheet: Boolean,
    addCommentSheetContract: AddCommentSheetContract,
) {
    // Shown for every state except Hidden, but content is drawn only for Sheet, so other
    // non-Hidden states keep an empty animated container on screen. Offsets of fullHeight start
    // and end the sheet just past its own bottom edge.
    AnimatedVisibility(
        visible = addCommentUiState !is AddCommentUiState.Hidden,
        enter = fadeIn() + slideInVertically(initialOffsetY = { fullHeight -> fullHeight }),
        exit = slideOutVertically(targetOffsetY = { fullHeight -> fullHeight }) + fadeOut(),
    ) {
        // Both the Sheet state and the showAddCommentSheet flag are required; either one alone
        // draws nothing.
        if (addCommentUiState is AddCommentUiState.Sheet && showAddCommentSheet) {
            AddCommentSheet(addCommentUiState, addCommentSheetContract)
        }
    }
}

/**
 * The BoxScope receiver is required for the bottom alignment of the snackbar host.
 */
@Composable
private fun BoxScope.RecognitionDetailBody(
    uiState: UiState,
    recognitionUiState: RecognitionUiState,
    attachmentUiState: AttachmentUiState,
    feedUiState: FeedUiState,
    recognitionDetailContract: RecognitionDetailContract,
    commentRowContract: CommentRowContract,
    listState: LazyListState,
) {
    // uiState is read only in the Loaded branch.
    when (recognitionUiState) {
        is RecognitionUiState.Loading -> RecognitionDetailSkeleton()

        is RecognitionUiState.Loaded -> RecognitionDetailScreenContent(
            isRefreshing = uiState.isRefreshing,
            isReactionLimitExceededErrorVisible = uiState.isReactionLimitExceededErrorVisible,
            attachmentUiState = attachmentUiState,
            feedUiState = feedUiState,
            recognitionUiState = recognitionUiState,
            recognitionDetailContract = recognitionDetailContract,
            commentRowContract = commentRowContract,
            listState = listState,
        )

        is RecognitionUiState.Error -> {
            val illustrationModifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.rnr_illustration_alert_top_padding))
            PctyEmptyStatePlaceholder(
                title = stringResource(id = R.string.rnr_fetch_recognitions_error_title),
                modifier = illustrationModifier,
                emptyStateType = EmptyStateType.Small(illustration = CoreUiR.drawable.img_error),
            )
        }
    }

    // Emitted after the body so it draws on top, and outside the when so snackbars show in the
    // Loading and Error states too.
    LocalSnackbarHostState.current.PctyLegacySnackbarHost(modifier = Modifier.align(Alignment.BottomCenter))
}
