/*
 * Bundles initials, an optional image URL and a badge program type into one immutable value for
 * the add-comment view.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.addcomment.model

import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge

data class AddCommentModel(
    val initials: String,
    val imageUrl: String?,
    val programType: RecognitionBadge.BadgeProgramType,
)
