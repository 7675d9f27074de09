/*
 * Two leaderboard sort choices, Received or Given; defaultValue always yields Received.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

/**
 * Leaderboard payload sort type
 */
enum class LeaderboardSortType {
    Received,
    Given;

    companion object {
        fun defaultValue(): LeaderboardSortType = Received
    }
}
