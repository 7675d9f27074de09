/*
 * Collects the view model's UI events while this composable is in composition, passing each one
 * with the navigators and the current Android context to handleUiEvent.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.Flow

@Composable
internal fun PunchFlowScreenEventObservingEffect(
  eventFlow: Flow<PunchFlowViewModel.UiEvent>,
  navigator: ScreenNavigator,
  punchFlowResultBackNavigator: ResultBackNavigator<Unit>,
) {
  // CompositionLocals can be read only during composition, so the context is captured here for the
  // coroutine below.
  val context: Context = LocalContext.current

  // With the Unit key the collector starts once, is not restarted on recomposition and is
  // cancelled when the composable leaves.
  LaunchedEffect(Unit) {
    // Each UI event is handled in the effect's coroutine scope
    eventFlow.collect { event ->
      handleUiEvent(
        event = event,
        navigator = navigator,
        punchFlowResultBackNavigator = punchFlowResultBackNavigator,
        context = context,
      )
    }
  }
}
