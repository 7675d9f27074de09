/*
 * Bridges a flow of UI events to navigation: every value collected is handed to a new coroutine in
 * the given scope, which runs an EventNavigation for it.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * An [FlowCollector] that performs actions when the [UiEvent] is emitted.
 */
internal class EventCollector<T>(
    private val scope: CoroutineScope,
    private val navigator: OnboardingScreenNavigator
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Launching rather than calling directly lets emit return at once, so collection is not
        // held up by navigation.
        scope.launch {
            // The cast throws inside the launched coroutine if the value is not a PctyUiEvent.
            EventNavigation(event = value as PctyUiEvent, navigator = navigator).invoke()
        }
    }
}
