/*
 * Provides a "You" label constant and a copy of a Feed with reactions in descending count order.
 */
@file:JvmName("FeedKt")

package com.brivivio.zalratra.recognitionandrewards.domain.model.community

const val USERNAME_YOU = "You"

/**
 * Sorts the feed's reactions and each top-level comment's reactions, but leaves replies unsorted.
 * The sort is stable, so counts 2, 5, 2 become 5, 2, 2 with the tied pair in its first order.
 */
fun Feed.sortByReactionsCount() = copy(
    data = data.copy(
        reactions = data.reactions.sortedByDescending { it.reactionCount },
        comments = data.comments.map { comment ->
            comment.copy(
                reactions = comment.reactions.sortedByDescending { it.reactionCount }
            )
        }
    )
)
