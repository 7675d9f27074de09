/*
 * Connects an event flow to navigation: observe collects the source with a collector that launches
 * each event's handling on the given scope. It suspends until the flow completes or the calling
 * coroutine is cancelled.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class PayrollHomeEventObserver(
    private val source: Flow<PctyUiEvent>,
    private val navigator: ScreenNavigator
) {
    suspend fun observe(scope: CoroutineScope) {
        source.collect(
            collector = PayrollHomeEventCollector(
                scope = scope,
                navigator = navigator
            )
        )
    }
}
