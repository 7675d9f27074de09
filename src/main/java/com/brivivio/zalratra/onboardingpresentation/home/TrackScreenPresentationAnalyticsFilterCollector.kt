/*
 * Forwards only LoadedEventTasksTower states to the wrapped collector and drops all others, so
 * downstream code receives only that state type.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import kotlinx.coroutines.flow.FlowCollector

class TrackScreenPresentationAnalyticsFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is OnboardingHomeViewModel.UiState.LoadedEventTasksTower) {
            collector.emit(value = value)
        }
    }
}
