/*
 * Passes on only values that are LoadedEventTasksTower states to the wrapped collector and
 * silently drops every other upstream value.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import kotlinx.coroutines.flow.FlowCollector

class ObserveAllTasksCompletedFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is OnboardingHomeViewModel.UiState.LoadedEventTasksTower) {
            collector.emit(value = value)
        }
    }
}
