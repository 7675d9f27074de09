/*
 * Holds the identifier of an added comment together with its links.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentLink

public data class AddComment(
    val commentId: String,
    val links: List<CommentLink>,
)
