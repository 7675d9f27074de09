/*
 * Adapts the screen's event flow to a FlowCollector. Each emitted event starts a new coroutine in
 * the stored scope, and that coroutine runs handleUiEvent with the stored navigators, snackbar
 * host, context and view model.
 */
package com.brivivio.zalratra.punch.screens.correction

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class UiEventCollector(
  private val scope: CoroutineScope,
  private val navigator: ScreenNavigator,
  private val resultNavigator: ResultBackNavigator<Boolean>,
  private val snackbarHostState: SnackbarHostState,
  private val context: Context,
  private val viewModel: PunchCorrectionViewModel
): FlowCollector<PctyUiEvent> {
  override suspend fun emit(value: PctyUiEvent) {
    // emit returns as soon as the coroutine is launched, so the flow can deliver the next event
    // before the previous handler finishes. Several handlers may therefore run at the same time.
    scope.launch {
      handleUiEvent(value, navigator, resultNavigator, snackbarHostState, context, viewModel)
    }
  }
}
