/*
 * Collects a flow of UI events in the calling coroutine scope, passing each event to a
 * PaymentHistoryEventCollector that performs the matching navigation.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.collectEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator
) {
    // Suspends until source completes, with each event's navigation launched as a child of this
    // scope.
    source.collect(
        collector = PaymentHistoryEventCollector(
            scope = this,
            navigator = navigator
        )
    )
}
