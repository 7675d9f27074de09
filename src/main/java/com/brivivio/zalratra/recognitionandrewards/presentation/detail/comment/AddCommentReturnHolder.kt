/*
 * Pairs an optional comment text with a success flag for adding it.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment

data class AddCommentReturnHolder(
    val comment: String?,
    val isCommentAddedSuccessfully: Boolean,
)
