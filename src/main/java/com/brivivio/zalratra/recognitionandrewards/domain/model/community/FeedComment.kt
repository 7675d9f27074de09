/*
 * Models one feed comment, with its nested replies of the same type, its reactions, its
 * permissions and a menu that offers only Delete unless another is given. It also holds the
 * comment's age, worked out when the object is built.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.community

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.formatAsPassedPeriod
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.MenuUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.CommentMenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.model.ReactionChipButton
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

data class FeedComment(
    val itemId: String,
    val body: String,
    val originator: FeedCommentOriginator?,
    val reactions: List<ReactionChipButton.Reaction>,
    val replies: List<FeedComment>,
    val permissions: FeedPermissions,
    val date: Instant,
    val hasAnyOptions: Boolean,
    val menuUiState: MenuUiState = MenuUiState(
        detailMenuItems = listOf(CommentMenuItem.Delete),
    ),
    val isDeleted: Boolean = false,
) {
    /**
     * Set once when each instance is built, including by copy(), so it does not change on later
     * reads. Because it is declared in the body, it is left out of equals and hashCode. For
     * example, a date two hours old passes a two-hour duration to formatAsPassedPeriod.
     */
    val timeElapsedSinceAdded: UiText = (Clock.System.now() - date).formatAsPassedPeriod()
}
