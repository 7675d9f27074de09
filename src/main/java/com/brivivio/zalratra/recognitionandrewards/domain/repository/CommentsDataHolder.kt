/*
 * Bundles comments keyed by string id with paging data for top-level comments and a separate
 * paging entry per string key for replies.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.repository

import com.brivivio.zalratra.recognitionandrewards.domain.model.CommentsPagingData
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment

data class CommentsDataHolder(
    val comments: Map<String, Comment>,
    val commentsPagingData: CommentsPagingData,
    val repliesPagingDataMap: Map<String, CommentsPagingData>
)
