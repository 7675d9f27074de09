package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * An effect that observes the given [Flow] and collects all [PctyUiEvent]s emitted.
 */
private class EventObservingEffect<T>(
    private val source: Flow<T>,
    private val navigator: OnboardingScreenNavigator
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the source completes or is cancelled, with navigation launched into the same
     * scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        source.collect(EventCollector(scope, navigator))
    }
}
