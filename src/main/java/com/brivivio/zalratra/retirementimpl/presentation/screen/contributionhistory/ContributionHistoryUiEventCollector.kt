/*
 * Turns each Contribution History UI event into a navigation call. NavigateToContributionDetail
 * opens the contribution detail destination with the event's nav args, and NavigateUp goes back.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ContributionHistoryUiEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // Each event is handled in its own coroutine so collection is never blocked by navigation.
        scope.launch {
            // This cast is unchecked, so the upstream flow must emit only
            // ContributionHistoryViewModel.UiEvent values. Any other PctyUiEvent throws
            // ClassCastException inside the launched coroutine.
            when (val event = value as ContributionHistoryViewModel.UiEvent) {
                is ContributionHistoryViewModel.UiEvent.NavigateToContributionDetail -> {
                    navigator.navigate(DestinationTo.Retirement.ContributionDetail(event.navArgs))
                }

                is ContributionHistoryViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
            }
        }
    }
}
