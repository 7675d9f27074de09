/*
 * Holds one leaderboard row: its rank, counts, person and count strings ready for display.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.model

import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import java.text.NumberFormat

data class LeaderboardItemUiModel(
    val rank: Long,
    val givenCount: Long,
    val receivedCount: Long,
    val person: Person,
    val givenCountFormatted: String = NumberFormat.getInstance().format(givenCount),
    val receivedCountFormatted: String = NumberFormat.getInstance().format(receivedCount),
)
