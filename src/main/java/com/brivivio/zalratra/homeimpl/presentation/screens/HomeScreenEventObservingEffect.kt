/*
 * Collects home screen UI events from a flow only while the lifecycle is at least STARTED. It
 * hands that flow to observeEvents, along with the navigator, snackbar state, context,
 * notification permission, view model and promoted content animation.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.homeScreenEventObservingEffect(
  lifecycle: Lifecycle,
  source: Flow<PctyUiEvent>,
  navigator: ScreenNavigator,
  snackbarHostState: SnackbarHostState,
  context: Context,
  notificationPermission: PermissionState,
  viewModel: HomeViewModel,
  promotedContentAnimation: Animatable<Float, AnimationVector1D>
) {
  // repeatOnLifecycle suspends until the lifecycle is destroyed. It restarts the block each time
  // the lifecycle reaches STARTED and cancels it when it drops below, so events are not observed
  // here while the screen is stopped.
  lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
    observeEvents(
      source = source,
      navigator = navigator,
      snackbarHostState = snackbarHostState,
      context = context,
      notificationPermission = notificationPermission,
      viewModel = viewModel,
      promotedContentAnimation = promotedContentAnimation
    )
  }
}
