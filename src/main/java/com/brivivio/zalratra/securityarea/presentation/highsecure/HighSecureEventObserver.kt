/*
 * Suspends while it collects the given event flow, until the flow completes or this scope is
 * cancelled. Each event goes to a HighSecureEventCollector, which launches that event's work in
 * this same scope.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

import androidx.fragment.app.FragmentActivity
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun CoroutineScope.observeHighSecureEvents(
    source: Flow<PctyUiEvent>,
    viewModel: HighSecureViewModel,
    activity: FragmentActivity,
    localNavigator: DestinationsNavigator,
    navigator: BasicNavigator
) {
    source.collect(HighSecureEventCollector(this, viewModel, activity, localNavigator, navigator))
}
