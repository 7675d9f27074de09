package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RecognitionAndRewardsHomeSpaceEvent
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.CommunityReactionOrigin
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.ConfirmDialogType
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.CommentMenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.DetailMenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.MenuItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RecognitionDetailViewModel(
    private val recognitionRepository: RecognitionRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<RecognitionDetailNavArgs>(
    RecognitionDetailNavArgs::class.java,
), UserSessionViewModel, RecognitionDetailContract, CommentRowContract, AddCommentSheetContract {

    private val _uiEvent = UiEventChannel<UiEvent>()

    private var currentItemId: String? = null

    private val recognitionReactions: MutableStateFlow<List<Reaction>>

    private val recognitionUiState: StateFlow<RecognitionUiState>

    private val feedUiState: StateFlow<FeedUiState>

    private fun report() {
        launch {
            trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailMenuReport)
            getRecognitionLink(RecognitionLink.LinkType.GiveReport)?.let {
                _uiEvent.send(
                    UiEvent.ShowReport(it, null)
                )
            }
        }
    }

    private fun unreport() {
        launch {
            // Without an unreport link, the coroutine ends before the analytics event is tracked.
            // This differs from report(), which tracks the event first.
            val unreportLink = getRecognitionLink(RecognitionLink.LinkType.Unreport) ?: return@launch
            trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailMenuUnreport)
            recognitionRepository.unreportRecognition(unreportLink).apply {
                if (isSuccess) {
                    // The recognition is refreshed before the success snackbar, so the menu can
                    // then reflect the new report state.
                    refresh(RecognitionRepository.FetchMode.RefreshRecognition)
                    notifyUserAboutAction(true, DetailMenuItem.Unreport)
                }
                // A Result is either a success or a failure, so exactly one of the two snackbars
                // is shown.
                exceptionOrNull()?.let {
                    notifyUserAboutAction(false, DetailMenuItem.Unreport)
                }
            }
        }
    }

    override fun onReactButtonClick(socialItemId: String?) {
        // The tap is tracked even when there is no item id to react to.
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailReactButtonTapped)
        socialItemId?.let { itemId ->
            showEmojiPicker(itemId, DestinationTo.EmojiPicker.RecognitionDetail)
        }
    }

    override fun onCommentReactButtonClick(commentId: String) {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailCommentReactTapped)
        showEmojiPicker(commentId, DestinationTo.EmojiPicker.RecognitionDetailComments)
    }

    override fun onMenuOptionClick(commentId: String, option: CommentMenuItem) {
        when (option) {
            CommentMenuItem.Delete -> {
                // The analytics event records whether the comment is a reply, so it is computed
                // before the dialog opens.
                val isNested = isNestedFromCommentId(commentId)
                trackAnalyticsActionUseCase(
                    RecognitionAndRewardsHomeSpaceEvent.recognitionDetailCommentMenuDelete(
                        isNested
                    )
                )
                // Remembers which comment the dialog is about. Nothing is deleted before the user
                // confirms.
                currentItemId = commentId
                showConfirmationDialog(ConfirmDialogType.Comment)
            }
        }
    }

    override fun onMenuOptionClick(option: DetailMenuItem) =
        when (option) {
            DetailMenuItem.CopyLink -> copyLink()
            DetailMenuItem.Report -> report()
            DetailMenuItem.Unreport -> unreport()
            // Deletions only open a confirmation dialog here. No analytics event is sent for them
            // on this path.
            DetailMenuItem.DeleteRecognition -> showConfirmationDialog(ConfirmDialogType.Recognition)
            DetailMenuItem.RemoveAttachment -> showConfirmationDialog(ConfirmDialogType.RemoveAttachment)
        }

    fun notifyUserAboutAction(isSuccess: Boolean, action: MenuItem) {
        // The message and the snackbar type both follow the same flag, so a success text never
        // shows with failure styling.
        val resId = if (isSuccess) action.successMessage else action.failureMessage
        val type = if (isSuccess) PctyLegacySnackbarType.Success else PctyLegacySnackbarType.Failure

        launch {
            _uiEvent.send(UiEvent.ShowSnackBar(resId, type))
        }
    }

    override fun onReactionChipClick(reaction: Reaction, socialItemId: String?) {
        // Nothing happens when the id is null or no reaction origin matches it.
        socialItemId?.let { itemId ->
            getReactionOriginById(itemId)?.let { origin ->
                onReactionChipClick(reaction.emojiId, reaction.emoji, origin)
            }
        }
    }

    /**
     * Comment chips share the recognition chip path. The origin is resolved from the id, so a
     * comment id must map to a Comment origin.
     */
    override fun onCommentReactionChipClick(reaction: Reaction, commentId: String) =
        onReactionChipClick(reaction, commentId)

    // An already selected reaction with the same emoji is removed, otherwise the emoji is added.
    fun onReactionChipClick(emojiId: String, emoji: String, origin: CommunityReactionOrigin) {
        // Chip clicks are ignored until the feed has loaded.
        val state = feedUiState.value as? FeedUiState.Loaded ?: return
        val emotions: List<Reaction> = when (origin) {
            is CommunityReactionOrigin.Recognition, is CommunityReactionOrigin.Impression -> state.recognitionReactions
            is CommunityReactionOrigin.Comment ->
                recognitionRepository.getComment(origin.itemId)?.reactions ?: run {
                    Logger.warning(
                        "RecognitionDetailViewModel#onAddOrRemoveReaction: Failed to find feed item to react to.",
                        LogCategory.Rnr
                    )
                    emptyList()
                }
        }
        // A matching emoji that this user has not selected is added, not removed.
        val isRemoval = emotions.any { it.emojiId == emojiId && it.isSelected }
        if (isRemoval) removeReaction(emojiId, origin) else addReaction(emojiId, emoji, origin)
    }

    override fun onReactionChipLongClick(comment: Comment, reaction: Reaction) {
        showReaction(reaction, ReactionLongClickType.CommentReaction(comment))
    }

    override fun onReactionChipLongClick(reaction: Reaction) {
        showReaction(reaction, ReactionLongClickType.Recognition)
    }

    override fun onCommentReplyButtonClick(commentId: String) {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailReplyTapped)

        // Replies to a nested comment are addressed to its parent comment.
        val addresseeId = commentId.let { cId ->
            val comment = recognitionRepository.getComment(cId)
            // An unknown comment id is used as the addressee itself.
            comment?.parentCommentId ?: cId
        }

        // The name is null when the addressee comment is not found, but the addressee is still
        // selected.
        val addresseeName = recognitionRepository.getComment(addresseeId)?.originator?.name
        selectAddressee(addresseeId, addresseeName)
    }

    override fun onBadgeDescriptionClick() {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailBadgeDescription)
        launch {
            // There is no recognition until the state is Loaded, and no sheet is shown without a
            // badge.
            getRecognition()?.badge?.let { badge ->
                _uiEvent.send(
                    UiEvent.ShowBadgeDescription(
                        badge.description,
                        badge.imageGuid,
                        badge.imageUrl,
                        badge.name,
                    )
                )
            }
        }
    }

    /**
     * Returns null for any state other than Loaded.
     */
    private fun getRecognition(): RecognitionModel? = (recognitionUiState.value as? RecognitionUiState.Loaded)?.recognition
}
