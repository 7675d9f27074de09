/*
 * Collects UI events from a flow and hands each one to a collector that navigates within the
 * caller's coroutine scope.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.errors

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the flow completes.
 */
internal suspend fun CoroutineScope.collectPunchErrorEvents(
    events: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
) = events.collect(PunchErrorEventCollector(this, navigator))
