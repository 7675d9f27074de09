/*
 * Pairs a reaction type with the number of reactions of that type.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

internal data class Reaction(
    val type: UserReactionType,
    val countOfReactions: Int,
)
