/*
 * Connects a Flow of UI events to RetirementHomeEventHandler. Each emitted event gets a new
 * handler, which runs in the supplied coroutine scope with the shared navigator and context.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import android.content.Context

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class UiEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
    private val context: Context,
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // Launching lets emit return at once, so the upstream flow is not held up while an event
        // is handled. Handling is tied to scope, so cancelling it drops events that have not run
        // yet.
        scope.launch {
            RetirementHomeEventHandler(
                event = value,
                navigator = navigator,
                context = context,
            ).handle()
        }
    }
}
