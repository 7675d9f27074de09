package com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Consumes one-time [ContributionHistoryViewModel.UiEvent]s from a Contribution History ViewModel and
 * maps them to [ScreenNavigator] calls.
 */
internal suspend fun Flow<PctyUiEvent>.observeContributionHistoryEvents(
    navigator: ScreenNavigator,
) = coroutineScope {
    // Launches run in this coroutineScope, so the function returns only after collection and every
    // launched navigation call finish. A failure in one cancels the rest.
    collect(ContributionHistoryUiEventCollector(scope = this, navigator = navigator))
}
