package com.brivivio.zalratra.recognitionandrewards.domain.model

/**
 * Represents a paginated leaderboard list.
 * @param items list of leaderboard items
 * @param nextPageToken Next-page cursor, if any.
 */
data class LeaderboardListModel(
    val items: List<LeaderboardModel>,
    val nextPageToken: String?
)
