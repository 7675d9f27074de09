package com.brivivio.zalratra.recognitionandrewards.presentation.insights.model

import com.brivivio.zalratra.recognitionandrewards.R

/**
 * Leaderboard sort options shown in the UI, each with its label resource.
 */
enum class LeaderboardSortUiType(val stringResourceValue: Int) {
    Received(R.string.rnr_leaderboard_sort_received),
    Given(R.string.rnr_leaderboard_sort_given)
}
