/*
 * Maps each value to its allTasksCompleted flag; the unchecked cast throws on anything not a
 * LoadedEventTasksTower, so upstream must be filtered first.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import kotlinx.coroutines.flow.FlowCollector

class ObserveAllTasksCompletedMapCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value = (value as OnboardingHomeViewModel.UiState.LoadedEventTasksTower).allTasksCompleted)
    }
}
