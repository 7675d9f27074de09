/*
 * Collects a flow of UI events and passes each one, with the given scope and navigator, to an
 * EventLaunchCollector.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class CollectEventsEffect(
    private val source: Flow<PctyUiEvent>,
    private val navigator: ScreenNavigator,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends the caller until the source flow completes or is cancelled.
        source.collect(
            EventLaunchCollector(
                scope = scope,
                navigator = navigator,
            ),
        )
    }
}
