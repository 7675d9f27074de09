/*
 * Callbacks a comment row reports to its host: profile taps, comment paging and retry,
 * reply-thread expansion and paging, reactions, replies and per-comment menus. Reply-thread calls
 * take the parent comment's id, while reactions, replies and menus take the comment's own id.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.CommentMenuItem

interface CommentRowContract {
    fun onCommentProfileClick(socialProfile: SocialProfile)
    fun onLoadMoreCommentsRetryButtonClick()
    fun onReachCommentsPagingThreshold()
    fun onCollapsedRepliesItemClick(parentCommentId: String)
    fun onLoadMoreRepliesClick(parentCommentId: String)
    fun onLoadMoreRepliesRetryButtonClick(parentCommentId: String)
    fun onCommentReactButtonClick(commentId: String)
    fun onCommentReactionChipClick(reaction: Reaction, commentId: String)
    /**
     * Unlike the other reaction callbacks, this one receives the whole Comment rather than its id.
     */
    fun onReactionChipLongClick(comment: Comment, reaction: Reaction)
    fun onCommentReplyButtonClick(commentId: String)
    fun onCommentMenuButtonClick(commentId: String)
    fun onMenuOptionClick(commentId: String, option: CommentMenuItem)
}
