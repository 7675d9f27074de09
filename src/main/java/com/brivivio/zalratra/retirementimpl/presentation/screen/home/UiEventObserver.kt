/*
 * Subscribes to a stream of retirement home UI events and passes each one through a
 * UiEventCollector to the navigator and context held here.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import android.content.Context

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class UiEventObserver(
    private val source: Flow<PctyUiEvent>,
    private val navigator: ScreenNavigator,
    private val context: Context,
) {
    /**
     * Suspends while the source keeps emitting. The given scope is where each event's handling is
     * launched, separate from the coroutine doing the collecting.
     */
    suspend fun observe(scope: CoroutineScope) {
        source.collect(
            UiEventCollector(
                scope = scope,
                navigator = navigator,
                context = context
            )
        )
    }
}
