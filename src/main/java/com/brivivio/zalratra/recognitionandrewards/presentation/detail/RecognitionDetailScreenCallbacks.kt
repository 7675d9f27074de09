/*
 * Gathers every handler the recognition detail screen invokes into one object and passes
 * comment-level actions through a nested CommentSectionCallbacks. Some inputs differ from the
 * comment versions: the react button passes a giphy id rather than a comment id, menu visibility
 * is set by an explicit Boolean rather than toggled by id, and attachment clicks pass the view
 * model's attachment type.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.CommunityReactionOrigin
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.model.ReactionChipButton

/**
 * A long press on a reaction chip here receives only the reaction, unlike the comment-section
 * version, which also receives the comment.
 */
class RecognitionDetailScreenCallbacks(
    val onPullToRefresh: () -> Unit,
    val onCloseButtonClick: () -> Unit,
    val onExpandButtonClick: () -> Unit,
    val onMenuVisibilityChange: (Boolean) -> Unit,
    val onCopyLinkButtonClick: () -> Unit,
    val onReportButtonClick: () -> Unit,
    val onUnreportButtonClick: () -> Unit,
    val onDeleteButtonClick: () -> Unit,
    val onReactButtonClick: (giphyId: String) -> Unit,
    val onReactionChipClick: (clickedReaction: ReactionChipButton.Reaction, target: CommunityReactionOrigin) -> Unit,
    val onReactionChipLongClick: (clickedReaction: ReactionChipButton.Reaction) -> Unit,
    val onAddCommentClick: () -> Unit,
    val onAddCannedCommentClick: (commentEmoji: String) -> Unit,
    val commentSectionCallbacks: CommentSectionCallbacks,
    val onBadgeDescriptionClick: () -> Unit,
    val onProfileClick: (SocialProfile) -> Unit,
    val onAttachmentClick: (RecognitionDetailViewModel.AttachmentTypeUi) -> Unit
)
