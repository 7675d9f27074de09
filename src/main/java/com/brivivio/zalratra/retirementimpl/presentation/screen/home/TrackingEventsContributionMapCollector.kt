package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.retirementimpl.analytics.RetirementAnalyticsEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps contribution list results to home screen analytics actions: a contribution history loaded
 * event on success, a contribution history error event on failure.
 */
class TrackingEventsContributionMapCollector(
    private val collector: FlowCollector<AnalyticsAction>,
    private val viewModel: RetirementHomeViewModel
) : FlowCollector<Result<List<Contribution>>> {
    override suspend fun emit(value: Result<List<Contribution>>) {
        // Every contribution result yields exactly one event. On success it carries whether the
        // view model would show view all deposits for this list, plus the list size, which is 0
        // for an empty list.
        val event: AnalyticsAction = value.fold(
            onSuccess = {
                RetirementAnalyticsEvent.RetirementHomeAnalyticsEvent.contributionHistoryLoaded(
                    viewModel.getShouldShowViewAllDeposits(it),
                    it.size
                )
            },
            onFailure = {
                RetirementAnalyticsEvent.RetirementHomeAnalyticsEvent.contributionHistoryError
            }
        )
        collector.emit(event)
    }
}
