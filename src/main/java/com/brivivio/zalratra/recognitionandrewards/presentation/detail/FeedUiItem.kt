/*
 * Models each row of a comment feed as one sealed type, so a list can render comments, replies,
 * collapsed reply threads and load-more rows and tell them apart by a string key. Every key starts
 * with its subclass name, so rows of different kinds built from the same ids get different keys.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentOriginator
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.LoadMoreState

sealed interface FeedUiItem {
    val key: String

    data class LoadMoreItem(
        val parentCommentId: String,
        val loadMoreState: LoadMoreState,
    ) : FeedUiItem {
        override val key = "LoadMoreItem$parentCommentId"
    }

    data class CollapsedRepliesItem(
        val lastCommenter: CommentOriginator,
        val parentCommentId: String,
        val repliesCount: Int,
    ) : FeedUiItem {
        override val key = "CollapsedRepliesItem$parentCommentId"
    }

    /**
     * Groups the two rows that carry a Comment, so callers can read comment without matching on
     * CommentItem or ReplyItem.
     */
    sealed interface DataItem : FeedUiItem {
        val comment: Comment
    }

    data class CommentItem(override val comment: Comment) : DataItem {
        override val key = "CommentItem${comment.commentId}${comment.feedItemId}"
    }

    data class ReplyItem(override val comment: Comment) : DataItem {
        override val key = "ReplyItem${comment.commentId}${comment.feedItemId}${comment.parentCommentId}"
    }
}
