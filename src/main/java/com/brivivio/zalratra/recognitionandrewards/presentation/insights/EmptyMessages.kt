/*
 * Chooses the leaderboard's empty-state string from the selected people group option, and falls
 * back to a generic message when there is nothing to go on.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import androidx.annotation.StringRes
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.PeopleGroupFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.PeopleGroupOptionUiModel

@StringRes
internal fun getLeaderboardEmptyMessage(peopleFilter: PeopleGroupFilterUiModel?): Int {
    // A null filter and a null selection both reach the null branch. With no else branch, adding a
    // new option type means adding a case here.
    return when (peopleFilter?.selected) {
        is PeopleGroupOptionUiModel.DirectReports -> R.string.rnr_insights_card_leaderboard_empty_message_direct_reports
        is PeopleGroupOptionUiModel.Everyone -> R.string.rnr_insights_card_leaderboard_empty_message_everyone
        is PeopleGroupOptionUiModel.Self -> R.string.rnr_insights_card_leaderboard_empty_message_self
        is PeopleGroupOptionUiModel.Team -> R.string.rnr_insights_card_leaderboard_empty_message_team
        null -> R.string.rnr_insights_card_leaderboard_empty_message
    }
}
