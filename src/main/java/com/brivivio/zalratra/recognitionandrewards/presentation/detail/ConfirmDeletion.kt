package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.DataRevisionType
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.CommunityReactionOrigin
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentLink
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.CommentMenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.DetailMenuItem

/**
 * Confirms and performs the deletion of an item based on the provided [actionOrigin].
 *
 * If the origin is a [CommunityReactionOrigin.Recognition] or [CommunityReactionOrigin.Impression],
 * it deletes the entire recognition post. If the origin is a [CommunityReactionOrigin.Comment],
 * it deletes only the specific comment.
 *
 * After a successful recognition deletion, it sends a [RecognitionDetailViewModel.UiEvent.NavigateUpAfterDeletion]
 * event to the UI, prompting it to navigate up.
 */
private suspend fun RecognitionDetailViewModel.confirmDeletion(actionOrigin: CommunityReactionOrigin) {
    when (actionOrigin) {
        is CommunityReactionOrigin.Recognition, is CommunityReactionOrigin.Impression -> {
            // Without a delete link there is nothing to call, so this returns with no request and
            // no message to the user.
            val recognitionLink =
                getRecognitionLink(RecognitionLink.LinkType.DeleteRecognition) ?: return
            val result = recognitionRepository.deleteRecognition(recognitionLink)

            if (result.isSuccess) {
                // Only celebrations bump the RecentCelebrations revision, so data tied to that
                // revision is marked as changed.
                if (recognitionType == RecognitionType.Celebration) {
                    dataRevisionRepository.updateRevision(DataRevisionType.RecentCelebrations)
                }
                // Navigation happens only on success; a failed delete stays on screen and shows a
                // failure message instead.
                _uiEvent.send(RecognitionDetailViewModel.UiEvent.NavigateUpAfterDeletion)
            }
            result.exceptionOrNull()?.let {
                notifyUserAboutAction(
                    isSuccess = false,
                    action = DetailMenuItem.DeleteRecognition,
                )
            }
        }

        is CommunityReactionOrigin.Comment -> {
            val itemId = actionOrigin.itemId
            // The link is read from the repository's copy of the comment. A missing comment and a
            // comment without a Delete link both end in a warning and no request.
            val deleteLink =
                recognitionRepository
                    .getComment(itemId)
                    ?.links
                    ?.firstOrNull { it.linkType == CommentLink.LinkType.Delete }

            if (deleteLink == null) {
                Logger.warning(
                    "Attempted comment deletion when delete link is null for comment ID $itemId",
                    LogCategory.Rnr,
                )
                return
            }

            val result =
                recognitionRepository.deleteComment(
                    recognitionId = recognitionId,
                    commentId = itemId,
                    commentLink = deleteLink,
                )

            when {
                result.exceptionOrNull() == null -> {
                    // On success the view reloads from cache and drops the addressee tied to the
                    // deleted comment before the success message is shown.
                    refresh(fetchMode = RecognitionRepository.FetchMode.Cache)
                    invalidateAddressee(itemId)
                    notifyUserAboutAction(
                        isSuccess = true,
                        action = CommentMenuItem.Delete,
                    )
                }

                else -> {
                    notifyUserAboutAction(
                        isSuccess = false,
                        action = CommentMenuItem.Delete,
                    )
                }
            }
        }
    }
}
