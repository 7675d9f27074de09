/*
 * Hands every event from the given UI event flow to a RetirementCardEventCollector bound to the
 * calling scope and navigator, suspending until that flow completes.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.card

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun CoroutineScope.collectRetirementEvents(source: Flow<PctyUiEvent>, navigator: ScreenNavigator) {
    source.collect(RetirementCardEventCollector(this, navigator))
}
