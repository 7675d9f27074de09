package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.text.input.TextFieldState
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.PagingState
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.CommunityReactionOrigin
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.ConfirmDialogType
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.components.CommentValidationErrorUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentScreenResult
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.DetailMenuItem
import kotlinx.coroutines.flow.StateFlow

@Suppress("TooManyFunctions")
class RecognitionDetailViewModel(
    private val recognitionRepository: RecognitionRepository
) : ViewModelWithParameters<RecognitionDetailNavArgs>(),
    UserSessionViewModel,
    RecognitionDetailContract,
    CommentRowContract,
    AddCommentSheetContract {

    private val recognitionUiState: StateFlow<RecognitionUiState>
    private val _uiEvent = UiEventChannel<UiEvent>()
    private val feedUiState: StateFlow<FeedUiState>

    //region Job Methods
    private fun onConfirmDeletion(origin: CommunityReactionOrigin?) {
        // Without a loaded recognition there is no default origin, so the deletion is dropped.
        val loadedState = recognitionUiState.value as? RecognitionUiState.Loaded ?: return

        // if no origin passed, assume we're looking at recognition detail, so the origin is the current recognition
        val actualOrigin = origin ?: CommunityReactionOrigin.Recognition(loadedState.recognition.id)

        launch { confirmDeletion(actualOrigin) }
    }
    //endregion

    private fun RecognitionModel.toMenuItems(): List<DetailMenuItem> {
        val hasAttachments = attachments.isNotEmpty()
        return buildList {
            // add non-dynamic menu items
            add(DetailMenuItem.CopyLink)

            // add dynamic menu items
            links.forEach { link ->
                when (link.linkType) {
                    // Links with no type add nothing to the menu.
                    null -> {}
                    RecognitionLink.LinkType.ReportPost -> add(DetailMenuItem.Report)
                    RecognitionLink.LinkType.UndoReportPost -> add(DetailMenuItem.Unreport)
                    RecognitionLink.LinkType.DeletePost -> {
                        add(DetailMenuItem.DeleteRecognition)
                        // Removing attachments is offered only to someone who can delete the post,
                        // and only when there is something to remove.
                        if (hasAttachments) add(DetailMenuItem.RemoveAttachment)
                    }
                }
            }
        }
            .sortedBy { it.ordinal }
    }

    //region Comment Job Methods
    private fun scrollToComments() {
        refresh(RecognitionRepository.FetchMode.Cache) // If deleting a comment or report, make sure we're in sync with cached data

        launch {
            val nativeIndex = 2 // header and "comments & likes"
            _uiEvent.send(UiEvent.ScrollTo(nativeIndex))
        }
    }

    private fun scrollToComment(parentCommentId: String?) {
        refresh(RecognitionRepository.FetchMode.Cache)

        val parentIndex = if (parentCommentId != null) {
            // If the feed isn't loaded there is no scroll at all, though the cache refresh above
            // has already been requested.
            val uiState = feedUiState.value as? FeedUiState.Loaded ?: return
            val index =
                uiState.feedItems.indexOfFirst { (it as? FeedUiItem.DataItem)?.comment?.commentId == parentCommentId }

            // A parent missing from the feed (-1) is clamped to 0, so it lands at 1. A parent
            // found at feed index 3 gives 4, and 2 + 4 = 6 below.
            index.coerceAtLeast(0) + 1
        } else {
            0
        }

        launch {
            // The offset of 2 skips the header and the "comments & likes" row, as in
            // scrollToComments. A null parent scrolls to native index 2.
            val nativeIndex = 2 + parentIndex
            _uiEvent.send(UiEvent.ScrollTo(nativeIndex, isNested = true))
        }
    }

    //endregion

    //region Comment Helper Methods
    private fun showAddCustomCommentConfirmationDialogIfNecessary(result: AddCommentScreenResult.UnfinishedComment) {
        // A null or empty draft is discarded without asking.
        if (result.comment.isNotNullOrEmpty()) {
            showConfirmationDialog(ConfirmDialogType.AddCustomComment(customBodyCommentString = result.comment))
        }
    }

    private fun PagingState.toCommentsPagingUiState(): FeedUiState.Loaded.CommentsPagingUiState {
        return when (this) {
            is PagingState.EndReached -> FeedUiState.Loaded.CommentsPagingUiState.Idle(canAdvancePaging = false)
            is PagingState.Error -> FeedUiState.Loaded.CommentsPagingUiState.Error
            is PagingState.Idle -> FeedUiState.Loaded.CommentsPagingUiState.Idle(canAdvancePaging = true)
            is PagingState.Loading -> FeedUiState.Loaded.CommentsPagingUiState.Loading
        }
    }

    private fun AddCommentUiState.Sheet.SheetState.ensureExpanded(): AddCommentUiState.Sheet.SheetState {
        return when (this) {
            // Only a docked sheet is raised. Half and Full are never shrunk.
            AddCommentUiState.Sheet.SheetState.Docked -> AddCommentUiState.Sheet.SheetState.Half
            AddCommentUiState.Sheet.SheetState.Half,
            AddCommentUiState.Sheet.SheetState.Full -> this
        }
    }

    private fun isNestedFromCommentId(commentId: String): Boolean =
        recognitionRepository.getComment(commentId)?.parentCommentId != null
    //endregion

    //region UI States
    interface AddCommentUiState {

        data object Hidden : AddCommentUiState
        data class Sheet(
            val initials: String,
            val imageUrl: String?,
            val programType: RecognitionBadge.BadgeProgramType,
            val replyComment: ReplyComment? = null,
            val textState: TextFieldState,
            val sheetState: SheetState = SheetState.Docked,
            val commentState: CommentState = CommentState.None,
            val validationState: CommentValidationErrorUiState? = null
        ) : AddCommentUiState {

            enum class CommentState {
                None,
                Processing,
                Error
            }

            data class ReplyComment(
                val commentId: String,
                val replyTo: String
            )

            enum class SheetState {
                Docked,
                Half,
                Full
            }
        }
    }
    //endregion
}
