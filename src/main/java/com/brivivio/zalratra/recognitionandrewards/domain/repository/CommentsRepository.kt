/*
 * Defines comment access for a recognition: a flow of CommentsDataHolder snapshots, suspending
 * calls that page in comments or replies or that delete or add a comment and report the outcome as
 * a Result, and synchronous calls that read or transform one comment by id.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.repository

import com.brivivio.zalratra.recognitionandrewards.domain.model.AddComment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentLink

import kotlinx.coroutines.flow.Flow

interface CommentsRepository {
    fun getCommentsData(): Flow<CommentsDataHolder>

    /**
     * Returns Result<Unit>, so newly loaded comments reach callers through getCommentsData or
     * getComment rather than through the return value.
     */
    suspend fun loadMoreComments(recognitionId: String): Result<Unit>

    suspend fun loadMoreReplies(
        recognitionId: String,
        parentCommentId: String
    ): Result<Unit>

    /**
     * Returns a single comment by its id.
     */
    fun getComment(commentId: String): Comment?

    fun updateComment(
        commentId: String,
        update: (Comment) -> Comment
    )

    suspend fun deleteComment(
        recognitionId: String,
        commentId: String,
        commentLink: CommentLink
    ): Result<Unit>

    /**
     * A null parentCommentId adds a top-level comment; otherwise the comment is a reply.
     */
    suspend fun addComment(
        recognitionId: String,
        messageText: String,
        parentCommentId: String?
    ): Result<AddComment>
}
