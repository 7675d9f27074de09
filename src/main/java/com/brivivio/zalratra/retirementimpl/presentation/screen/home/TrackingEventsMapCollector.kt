package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.retirementimpl.analytics.RetirementAnalyticsEvent
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementProfile
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps retirement profile results to home screen analytics actions: a loaded event on success,
 * a full screen error event on failure.
 */
class TrackingEventsMapCollector(
    private val collector: FlowCollector<AnalyticsAction>
) : FlowCollector<Result<RetirementProfile>> {
    override suspend fun emit(value: Result<RetirementProfile>) {
        // Success and failure each map to exactly one action, so every profile result yields one
        // analytics event. The loaded flag is true when the provider has a deeplink URL.
        val event: AnalyticsAction = value.fold(
            onSuccess = {
                RetirementAnalyticsEvent.RetirementHomeAnalyticsEvent.loaded(it.provider.deeplinkUrl != null)
            },
            onFailure = {
                RetirementAnalyticsEvent.RetirementHomeAnalyticsEvent.fullScreenError
            }
        )
        collector.emit(event)
    }
}
