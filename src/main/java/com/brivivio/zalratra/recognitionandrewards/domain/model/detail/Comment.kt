/*
 * Holds one comment on a feed item with its author, last commenter, links, reactions and optional
 * parent comment.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.detail

import com.brivivio.zalratra.corepresentation.utils.formatAsPassedPeriod
import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.datetime.Instant
import kotlin.time.Duration

data class Comment(
    val commentId: String,
    val feedItemId: String,
    val body: String,
    val commentCount: Int,
    val isDeleted: Boolean,
    val lastCommenter: CommentOriginator?,
    val links: List<CommentLink>,
    val originationDate: Instant,
    val originator: CommentOriginator?,
    val parentCommentId: String?,
    val reactions: List<Reaction>,
    val durationSinceAdded: Duration
) {
    /**
     * Computed once when the object is built, so this text stays fixed unless a new copy carries a
     * new duration.
     */
    val timeElapsedSinceAdded: UiText = durationSinceAdded.formatAsPassedPeriod()
}
