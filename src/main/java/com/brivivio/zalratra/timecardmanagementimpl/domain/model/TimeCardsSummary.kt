/*
 * Pairs a count of to-dos with a count of time cards.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

data class TimeCardsSummary(
    val todosCount: Int,
    val timeCardsCount: Int,
)
