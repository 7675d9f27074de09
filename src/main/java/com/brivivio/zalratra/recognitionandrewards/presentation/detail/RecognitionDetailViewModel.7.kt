package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RecognitionAndRewardsHomeSpaceEvent
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentScreenResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class RecognitionDetailViewModel(
    private val recognitionRepository: RecognitionRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<RecognitionDetailNavArgs>(),
    UserSessionViewModel,
    RecognitionDetailContract,
    CommentRowContract,
    AddCommentSheetContract {
    private lateinit var recognitionId: String

    private lateinit var feedUiState: StateFlow<FeedUiState>

    internal lateinit var _addCommentUiState: MutableStateFlow<AddCommentUiState>
    private lateinit var addCommentUiState: StateFlow<AddCommentUiState>
    private lateinit var addCommentTextFieldState: TextFieldState

    override fun onLoadMoreCommentsRetryButtonClick() {
        trackAnalyticsActionUseCase(
            RecognitionAndRewardsHomeSpaceEvent.recognitionDetailLoadMoreRetryTapped(
                isAddressee = false
            )
        )
        loadMoreComments()
    }

    override fun onReachCommentsPagingThreshold() {
        // Paging only applies once the feed is loaded; before that the threshold is ignored.
        val loadedState = feedUiState.value as? FeedUiState.Loaded ?: return
        val commentsPagingUiState = loadedState.commentsPagingUiState

        // Error and Loading are skipped so a failed page is not retried automatically (only the
        // retry button retries) and no second request starts while one is running. A null paging
        // state also loads nothing.
        when (commentsPagingUiState) {
            is FeedUiState.Loaded.CommentsPagingUiState.Error,
            is FeedUiState.Loaded.CommentsPagingUiState.Loading,
            -> {
            }

            is FeedUiState.Loaded.CommentsPagingUiState.Idle -> {
                if (commentsPagingUiState.hasMoreComments) {
                    loadMoreComments()
                }
            }

            null -> {
            }
        }
    }

    private fun loadMoreComments() {
        launch {
            val result = recognitionRepository.loadMoreComments(recognitionId)

            result.exceptionOrNull()?.let {
                trackAnalyticsActionUseCase(
                    RecognitionAndRewardsHomeSpaceEvent.recognitionDetailFailedToLoadMore(
                        isAddressee = false,
                    )
                )
            }
        }
    }

    private fun setupAddCommentValidationObserver() {
        launch {
            snapshotFlow { addCommentTextFieldState.text }
                .collect(AddCommentValidationCollector(this@RecognitionDetailViewModel))
        }
    }

    private fun setupSheetStateTracking() {
        // Only the sheet form of the add-comment state is tracked. Because duplicates are dropped
        // before the first value is skipped, only real mode changes reach analytics.
        addCommentUiState
            .filterIsInstance<AddCommentUiState.Sheet>()
            .map { it.sheetState }
            .distinctUntilChanged()
            .drop(1) // skip the initial state emission
            .onEach { sheetState ->
                trackAnalyticsActionUseCase(
                    RecognitionAndRewardsHomeSpaceEvent.recognitionDetailAddCommentModeChanged(
                        sheetState = sheetState,
                    )
                )
            }
            .launchIn(viewModelScope)
    }

    override fun setSheetState(sheetState: AddCommentUiState.Sheet.SheetState) {
        // If the add-comment UI is not a sheet, the state is left unchanged.
        _addCommentUiState.update { state ->
            if (state is AddCommentUiState.Sheet) {
                state.copy(sheetState = sheetState)
            } else {
                state
            }
        }
    }

    override fun onAddresseeCancel() {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailAddCommentCancelTapped)
        selectAddressee(null, null)
    }

    internal fun invalidateAddressee(commentId: String?) {
        // Clears the reply only when it targets this comment. A null id also matches a sheet with
        // no reply, which just resets the comment state.
        if (addCommentUiState.value.let { it is AddCommentUiState.Sheet && it.replyComment?.commentId == commentId }) {
            selectAddressee(null, null)
        }
    }

    private fun selectAddressee(commentId: String?, userName: String?) {
        val state = addCommentUiState.value as? AddCommentUiState.Sheet ?: return
        // The addressee cannot change while a send is in progress, so the reply target of that
        // request stays as sent.
        if (state.commentState == AddCommentUiState.Sheet.CommentState.Processing) return

        // The draft is cleared only when the target changes, so picking the same comment again
        // keeps the typed text.
        val isNewAddressee = state.replyComment?.commentId != commentId
        if (isNewAddressee) {
            addCommentTextFieldState.clearText()
        }

        // A reply needs both id and name and always expands the sheet. Otherwise the reply is
        // removed and the sheet keeps its current mode.
        val (newSheetState, newReplyComment) = if (commentId != null && userName != null) {
            state.sheetState.ensureExpanded() to
                AddCommentUiState.Sheet.ReplyComment(commentId, userName)
        } else {
            state.sheetState to null
        }

        // Resetting to None also clears an earlier send error when the addressee changes.
        _addCommentUiState.update {
            (it as? AddCommentUiState.Sheet)?.copy(
                sheetState = newSheetState,
                replyComment = newReplyComment,
                commentState = AddCommentUiState.Sheet.CommentState.None,
            ) ?: it
        }

        launch {
            selectAddresseeEffect(newReplyComment, this@RecognitionDetailViewModel, commentId)
        }
    }

    override fun onNewCannedCommentClick(comment: String) {
        val state = addCommentUiState.value as? AddCommentUiState.Sheet ?: return
        val isAddress = state.replyComment != null
        trackAnalyticsActionUseCase(
            RecognitionAndRewardsHomeSpaceEvent.recognitionDetailAddCommentPrefilledOptionTapped(
                isAddress,
                comment,
            )
        )
        addCommentTextFieldState.setTextAndPlaceCursorAtEnd(comment)
    }

    override fun onSendButtonClick() {
        val state = addCommentUiState.value as? AddCommentUiState.Sheet ?: return
        // A null validation state counts as no error.
        val hasValidationErrors = state.validationState?.isError == true
        if (hasValidationErrors) return

        // Text and reply id are captured here so the request uses the values at tap time, even if
        // the sheet changes later.
        val commentText = state.textState.text.toString()
        val replyToCommentId = state.replyComment?.commentId
        val isReply = replyToCommentId != null
        trackAnalyticsActionUseCase(
            RecognitionAndRewardsHomeSpaceEvent.recognitionDetailAddCommentSendTapped(
                isAddressee = isReply
            )
        )

        // Processing is set before the request starts, which blocks addressee changes until the
        // result arrives.
        _addCommentUiState.update {
            (it as? AddCommentUiState.Sheet)?.copy(
                commentState = AddCommentUiState.Sheet.CommentState.Processing
            ) ?: it
        }
        launch {
            val result = recognitionRepository.addComment(recognitionId, commentText, replyToCommentId)

            if (result.isSuccess) {
                _addCommentUiState.update {
                    (it as? AddCommentUiState.Sheet)?.apply {
                        // The text field is cleared only after a successful send, so a failed send
                        // keeps the draft.
                        textState.clearText()
                    }?.copy(
                        sheetState = AddCommentUiState.Sheet.SheetState.Docked,
                        replyComment = null,
                        commentState = AddCommentUiState.Sheet.CommentState.None,
                    ) ?: it
                }
                // A null reply id is passed when the comment was not a reply.
                scrollToComment(replyToCommentId)
            }

            result.exceptionOrNull()?.let {
                trackAnalyticsActionUseCase(
                    RecognitionAndRewardsHomeSpaceEvent.recognitionDetailAddCommentFailedToSend(
                        isAddressee = isReply
                    )
                )
                // On failure the sheet is expanded so the error and the kept text are visible.
                _addCommentUiState.update {
                    (it as? AddCommentUiState.Sheet)?.copy(
                        sheetState = it.sheetState.ensureExpanded(),
                        commentState = AddCommentUiState.Sheet.CommentState.Error
                    ) ?: it
                }
            }
        }
    }

    fun onAddCommentResult(result: AddCommentScreenResult) {
        when (result) {
            is AddCommentScreenResult.Success -> {
                scrollToComments()
            }

            is AddCommentScreenResult.UnfinishedComment -> {
                showAddCustomCommentConfirmationDialogIfNecessary(result)
            }
        }
    }

}
