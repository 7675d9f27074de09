/*
 * Concatenates two lists of recognition filters into a new list, with every element of top first
 * and then every element of other, duplicates kept.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

internal class LeaderboardViewModelFilterQueryState3 {

    suspend operator fun invoke(top: kotlin.collections.List<com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter>, other: kotlin.collections.List<com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter>) = (top + other)

}
