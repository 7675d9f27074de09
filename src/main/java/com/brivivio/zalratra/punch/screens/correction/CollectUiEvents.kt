/*
 * Collects the view model's UI events inside the caller's coroutine scope. Each event goes to a
 * UiEventCollector, which sends it on to navigation or snackbar handling.
 */
package com.brivivio.zalratra.punch.screens.correction

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun CoroutineScope.collectUiEvents(
  uiEvents: Flow<PctyUiEvent>,
  navigator: ScreenNavigator,
  resultNavigator: ResultBackNavigator<Boolean>,
  snackbarHostState: SnackbarHostState,
  context: Context,
  viewModel: PunchCorrectionViewModel
) {
  // collect suspends until the flow completes or this scope is cancelled. Each event is handled in
  // its own launched coroutine, not inline.
  uiEvents.collect(UiEventCollector(
    scope = this,
    navigator = navigator,
    resultNavigator = resultNavigator,
    snackbarHostState = snackbarHostState,
    context = context,
    viewModel = viewModel
  ))
}
