package com.brivivio.zalratra.recognitionandrewards.domain.model

/**
 * Recognition leaderboard item
 */
data class LeaderboardModel(
    val rank: Long,
    val givenCount: Long,
    val receivedCount: Long,
    val person: Person
)
