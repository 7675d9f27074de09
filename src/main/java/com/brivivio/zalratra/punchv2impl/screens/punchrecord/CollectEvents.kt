/*
 * Collects the event flow in the caller's coroutine scope, handing each value, nulls included, to
 * a collector built by createEventCollector from that scope, the navigator, the snackbar host and
 * the context.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun <T: Any> CoroutineScope.collectEvents(
  source: Flow<T?>,
  screenNavigator: ScreenNavigator,
  snackbarHostState: SnackbarHostState,
  context: Context
) {
  // Suspends until the flow completes or this scope is cancelled.
  source.collect(createEventCollector(this, screenNavigator, snackbarHostState, context))
}
