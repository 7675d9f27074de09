/*
 * Collects a flow of UI events through an EventObservingEffectCollector, which acts on each event
 * in the given scope.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail

import android.content.Context

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<PctyUiEvent>.collectEvents(
    scope: CoroutineScope,
    navigator: ScreenNavigator,
    context: Context,
) {
    // collect suspends until the flow completes or this coroutine is cancelled, and each event is
    // handed off rather than handled inline.
    this.collect(EventObservingEffectCollector(scope, navigator, context))
}
