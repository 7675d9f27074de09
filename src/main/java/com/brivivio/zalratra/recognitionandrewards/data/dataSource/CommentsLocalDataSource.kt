/*
 * Keeps an in-memory cache of comments keyed by id, together with paging state for the root list
 * and for each parent's reply list. Comment bodies live only in the one map, while the paging
 * states hold ordered id lists that observers resolve against that map. Callers seed the root list
 * with setInitialComments and load further pages through the two paging handlers, which pass the
 * current paging data to a supplied loader and merge what it returns. Local adds, edits and
 * deletes rewrite the map directly, and every change is published as a new value on a StateFlow.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dataSource

import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.recognitionandrewards.domain.model.CommentsPage
import com.brivivio.zalratra.recognitionandrewards.domain.model.CommentsPagingData
import com.brivivio.zalratra.recognitionandrewards.domain.model.PagingState
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CommentsLocalDataSource {
    private val _comments = MutableStateFlow<Map<String, Comment>>(emptyMap())
    val comments: StateFlow<Map<String, Comment>> = _comments.asStateFlow()

    // Single pagination state for root comments
    private val _commentsPagingData = MutableStateFlow(CommentsPagingData.EMPTY)
    val commentsPagingData: StateFlow<CommentsPagingData> = _commentsPagingData.asStateFlow()

    // Pagination states for replies per parent
    private val _repliesPagingDataMap =
        MutableStateFlow<Map<String, CommentsPagingData>>(emptyMap())
    val repliesPagingDataMap: StateFlow<Map<String, CommentsPagingData>> =
        _repliesPagingDataMap.asStateFlow()

    fun setInitialComments(
        comments: List<Comment>,
        totalCommentCount: Int?,
        dropCachedComments: Boolean,
    ) {

        // A missing total counts as zero, so a null total always gives EndReached. With a total of
        // 10 and 4 comments the state is Idle; with 4 of 4 it is EndReached.
        val pagingState =
            if ((totalCommentCount ?: 0) > comments.size) PagingState.Idle else PagingState.EndReached

        // Dropping the cache also clears every reply paging state and replaces the whole map.
        // Without the drop, the new comments are merged in instead.
        if (dropCachedComments) {
            _repliesPagingDataMap.value = emptyMap()
            _comments.value = comments.associateBy { it.commentId }
            _commentsPagingData.value =
                CommentsPagingData(
                    commentIds = comments.map { it.commentId },
                    nextPageToken = null,
                    pagingState = pagingState
                )
            return
        }

        // Incoming comments overwrite entries with the same id. Their ids go before the ids
        // already listed, and the page token is reset to null.
        _comments.update { it + comments.associateBy { comment -> comment.commentId } }
        _commentsPagingData.update { pagingData ->
            CommentsPagingData(
                commentIds = comments.map { it.commentId } + pagingData.commentIds,
                nextPageToken = null,
                pagingState = pagingState
            )
        }
    }

    fun getComment(commentId: String): Comment? {
        return _comments.value[commentId]
    }

    private fun getParentComment(commentId: String): Comment? {
        val comment = getComment(commentId) ?: return null
        val parentCommentId = comment.parentCommentId ?: return null
        return getComment(parentCommentId)
    }

    fun addLocalComment(comment: Comment) {
        _comments.update {
            mapOf(comment.commentId to comment) + it
        }
        val parentCommentId = comment.parentCommentId
        if (parentCommentId == null) {
            _commentsPagingData.update {
                it.copy(commentIds = listOf(comment.commentId) + it.commentIds)
            }
        } else {
            // A reply is not added to any reply paging list. Only its parent's commentCount goes
            // up, and nothing changes when the parent is not cached.
            getComment(parentCommentId)?.let { parent ->
                _comments.update {
                    it + (parentCommentId to parent.copy(
                        commentCount = parent.commentCount + 1
                    ))
                }
            }
        }
    }



    suspend fun handleRepliesPaging(
        parentCommentId: String,
        loadOperation: suspend (CommentsPagingData) -> Result<CommentsPage>
    ): Result<Unit> {
        // Setting Loading first also creates the parent's entry if it is absent, so observers see
        // the load start before the loader runs.
        updateRepliesPagingData(parentCommentId) { it.copy(pagingState = PagingState.Loading) }

        // The value is read after the Loading update, so the loader receives the current ids and
        // token with pagingState Loading.
        val result = loadOperation(
            repliesPagingDataMap.value.getOrDefault(parentCommentId, CommentsPagingData.EMPTY)
        )
        // On success the ids are appended after those already loaded, and the next state comes
        // from the page token.
        result.getOrNull()?.let { page ->
            _comments.update { it + page.comments.associateBy { comment -> comment.commentId } }
            updateRepliesPagingData(parentCommentId) {
                CommentsPagingData(
                    commentIds = it.commentIds + page.comments.map { it.commentId },
                    nextPageToken = page.nextPageToken,
                    pagingState = page.toPagingState()
                )
            }
        }
        // On failure the loaded ids and token stay as they were, and only the state becomes Error.
        result.exceptionOrNull()?.let { error ->
            updateRepliesPagingData(parentCommentId) { it.copy(pagingState = PagingState.Error(error)) }
        }
        return result.mapToUnit()
    }

    suspend fun handleCommentsPaging(
        loadOperation: suspend (CommentsPagingData) -> Result<CommentsPage>
    ): Result<Unit> {
        _commentsPagingData.update { it.copy(pagingState = PagingState.Loading) }

        val result = loadOperation(
            _commentsPagingData.value,
        )
        result.getOrNull()?.let { page ->
            _comments.update { it + page.comments.associateBy { comment -> comment.commentId } }
            _commentsPagingData.update {
                CommentsPagingData(
                    commentIds = it.commentIds + page.comments.map { it.commentId },
                    nextPageToken = page.nextPageToken,
                    pagingState = page.toPagingState()
                )
            }
        }
        result.exceptionOrNull()?.let { error ->
            _commentsPagingData.update { it.copy(pagingState = PagingState.Error(error)) }
        }
        return result.mapToUnit()
    }

    private fun CommentsPage.toPagingState(): PagingState {
        // A page with a token is Idle, meaning more can be loaded. A page with a null token is
        // EndReached.
        return if (nextPageToken != null) PagingState.Idle else PagingState.EndReached
    }

    fun updateComment(commentId: String, update: (Comment) -> Comment) {
        // If the id is not cached the map is returned unchanged and the update lambda is never
        // called.
        _comments.update { map ->
            map[commentId]?.let {
                map + (commentId to update(it))
            } ?: map
        }
    }

    private fun updateRepliesPagingData(
        parentCommentId: String,
        update: (CommentsPagingData) -> CommentsPagingData
    ) {
        // A parent seen for the first time starts from an empty id list with pagingState Loading.
        _repliesPagingDataMap.update { map ->
            val existingData = map[parentCommentId] ?: CommentsPagingData(
                commentIds = emptyList(),
                nextPageToken = null,
                pagingState = PagingState.Loading
            )
            map + (parentCommentId to update(existingData))
        }
    }

    fun deleteComment(commentId: String) {
        // The comment and its parent are read before the update, and those snapshots drive every
        // decision that follows.
        val comment = getComment(commentId) ?: return
        val parentComment = getParentComment(commentId)
        _comments.update { comments ->
            val mutableComments = comments.toMutableMap()
            // A comment with no replies is removed outright. One with replies stays as a deleted
            // placeholder so its thread remains reachable.
            if (comment.commentCount == 0) {
                mutableComments.remove(commentId)
            } else {
                mutableComments[commentId] = comment.copy(
                    isDeleted = true
                )
            }
            if (parentComment != null) {
                // A parent that is already marked deleted and has exactly one reply left is
                // removed along with that last reply. Otherwise its count drops by one, for
                // example from 3 to 2.
                if (parentComment.isDeleted && parentComment.commentCount == 1) {
                    // parent is already marked as deleted so we can remove it
                    mutableComments.remove(parentComment.commentId)
                } else {
                    mutableComments[parentComment.commentId] =
                        parentComment.copy(
                            commentCount = parentComment.commentCount - 1
                        )
                }
            }
            mutableComments
        }
    }

}
