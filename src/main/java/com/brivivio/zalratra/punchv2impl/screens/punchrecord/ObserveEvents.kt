/*
 * Ties event collection to an Android lifecycle, running collectEvents in a new coroutine each
 * time the lifecycle reaches STARTED and cancelling it when the lifecycle falls below STARTED.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import kotlinx.coroutines.flow.Flow

// Collects events only while the lifecycle is at least STARTED.
suspend fun <T: Any> observeEvents(
  lifecycle: Lifecycle,
  source: Flow<T?>,
  screenNavigator: ScreenNavigator,
  snackbarHostState: SnackbarHostState,
  context: Context
) {
  // repeatOnLifecycle suspends the caller until the lifecycle is destroyed, so code after this
  // call runs only then.
  lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // `this` is the block's scope, so the collector passed to createEventCollector is cancelled
    // along with the block.
    this.collectEvents(
      source = source,
      screenNavigator = screenNavigator,
      snackbarHostState = snackbarHostState,
      context = context
    )
  }
}
