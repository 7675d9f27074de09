/*
 * Identifies the recognition to comment on and the draft text to prefill.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment

data class AddCommentViewModelParameters(
    val recognitionId: String,
    val initialComment: String,
)
