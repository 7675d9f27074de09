/*
 * Holds a UI event flow together with the navigator, snackbar host, fallback error text and
 * context, and on collect feeds every event to a new EventObservingEffectCollector.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class EventObservingEffectCollection(
  private val source: Flow<PctyUiEvent>,
  private val navigator: OnboardingScreenNavigator,
  private val snackbarHostState: SnackbarHostState,
  private val genericErrorMessage: String,
  private val context: Context,
) {
  /**
   * Suspends until the source completes or the caller is cancelled; handlers are launched in
   * scope, so cancelling it also cancels any still running.
   */
  suspend fun collect(scope: CoroutineScope) {
    source.collect(EventObservingEffectCollector(scope, navigator, snackbarHostState, genericErrorMessage, context))
  }
}
