/*
 * Records one person who reacted, with their assignment, display name and origination date as
 * text.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment

data class ReactionOriginator(
    val assignment: Assignment,
    val originationDate: String,
    val displayName: String
)
