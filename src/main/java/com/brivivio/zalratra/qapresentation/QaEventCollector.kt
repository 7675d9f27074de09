/*
 * Turns each QA UI event received from a flow into a call to handleQaEvent, passing along the
 * context, close callback and navigator fixed at construction.
 */
package com.brivivio.zalratra.qapresentation

import android.content.Context
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class QaEventCollector(
    private val scope: CoroutineScope,
    private val context: Context,
    private val onClose: () -> Unit,
    private val navigator: ScreenNavigator,
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // Each event is handled in its own coroutine on the given scope, so emit returns without
        // waiting for the handler to finish.
        scope.launch { handleQaEvent(value, context, onClose, navigator) }
    }
}
