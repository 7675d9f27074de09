/*
 * Holds one page of comments plus a nullable next-page token, which has no default and must be
 * passed explicitly.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment

public data class CommentsPage(
    val comments: List<Comment>,
    val nextPageToken: String?,
)
