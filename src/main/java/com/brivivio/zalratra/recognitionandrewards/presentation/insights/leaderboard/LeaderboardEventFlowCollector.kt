/*
 * Turns leaderboard UI events into navigation calls: each emitted event is launched as its own
 * coroutine in the supplied scope, then matched on its type to open a social profile, go up, open
 * the badge filter for the leaderboard, or open the people-finder filter seeded with the selected
 * recipients.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.recognitionandrewards.di.RecognitionFilterRepositoryQualifier
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgeFilterScreenDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class LeaderboardEventFlowCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // Launching instead of navigating inline lets emit return at once, so the upstream flow is
        // not held while navigation runs.
        scope.launch {
            // Every value must be a LeaderboardViewModel.UiEvent; any other event makes the cast
            // throw inside the launched coroutine.
            when (val event = value as LeaderboardViewModel.UiEvent) {

            is LeaderboardViewModel.UiEvent.NavigateToSocialProfile ->
                navigator.navigate(
                    DestinationTo.People.profile(
                        event.companyId,
                        event.employeeId
                    )
                )

            is LeaderboardViewModel.UiEvent.NavigateUp ->
                navigator.navigateUp()

            is LeaderboardViewModel.UiEvent.ShowBadgeFilterPicker ->
                navigator.navigate(
                    BadgeFilterScreenDestination(RecognitionFilterRepositoryQualifier.Leaderboard)
                )

            is LeaderboardViewModel.UiEvent.ShowRecipientFilterPicker ->
                navigator.navigate(
                    DestinationTo.PeopleFinder.Filter(
                        selectedPeople = event.selectedRecipientsJson
                    )
                )
        }
        }
    }
}
