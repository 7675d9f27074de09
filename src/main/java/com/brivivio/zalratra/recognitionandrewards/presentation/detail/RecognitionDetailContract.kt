/*
 * Callbacks the recognition detail screen reports to its host: refresh and close, badge and
 * profile navigation, reactions on the recognition, its menu, and attachment actions. Reaction
 * calls here take the social item id, while the comment-level ones in CommentRowContract take a
 * comment id.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AttachmentUiState.ContentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.AttachmentMenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.DetailMenuItem

interface RecognitionDetailContract {
    fun onPullToRefresh()
    fun onCloseButtonClick()
    fun onBadgeDescriptionClick()
    fun onOriginatorProfileClick(socialProfile: SocialProfile)
    fun onRecipientClick(recipientId: String)
    fun onMultipleRecipientsProfileClick()
    fun onReactButtonClick(socialItemId: String)
    fun onReactionChipClick(reaction: Reaction, socialItemId: String)
    /**
     * Unlike onReactionChipClick, the long-click callback carries only the reaction, with no item
     * id.
     */
    fun onReactionChipLongClick(reaction: Reaction)
    fun onReactionLimitExceededErrorDismiss()
    fun onMenuButtonClick()
    fun onMenuOptionClick(option: DetailMenuItem)
    fun onAttachmentClick(contentState: ContentUiState)
    fun onExpandButtonClick()
    fun onAttachmentMenuItemClick(attachmentMenuItem: AttachmentMenuItem)
}
