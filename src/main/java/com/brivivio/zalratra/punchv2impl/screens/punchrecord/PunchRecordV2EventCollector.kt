/*
 * Turns the punch record view model's UI events into navigation and snackbar actions. Each emitted
 * event is handled in its own coroutine on the given scope. Remove and edit events first leave the
 * current screen and then open the matching punch screen for the event's punchEventId. NavigateUp
 * only leaves the screen, and a data error shows a failure snackbar whose text comes from the
 * string resources through context.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.screens.destinations.EditPunchV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.RemovePunchV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchNavArgs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class PunchRecordV2EventCollector(
  private val scope: CoroutineScope,
  private val navigator: ScreenNavigator,
  private val snackbarHostState: SnackbarHostState,
  private val context: Context
) :
  FlowCollector<PctyUiEvent> {
  override suspend fun emit(value: PctyUiEvent) {
    // Launching lets emit return at once, so navigation or a snackbar does not suspend the flow
    // being collected.
    scope.launch {
      // Only PunchRecordViewModel.UiEvent values may reach this collector; any other PctyUiEvent
      // makes the cast throw ClassCastException.
      when (val event = value as PunchRecordViewModel.UiEvent) {
        is PunchRecordViewModel.UiEvent.ShowRemovePunch -> {
          // The current screen is left before the removal screen opens.
          navigator.navigateUp()
          navigator.navigate(RemovePunchV2ScreenDestination(event.punchEventId))
        }

        is PunchRecordViewModel.UiEvent.NavigateUp -> {
          navigator.navigateUp()
        }

        is PunchRecordViewModel.UiEvent.EditPunch -> {
          navigator.navigateUp()
          navigator.navigate(
            EditPunchV2ScreenDestination(
              parameters = EditPunchNavArgs.Edit(event.punchEventId)
            )
          )
        }

        is PunchRecordViewModel.UiEvent.ShowDataError -> {
          snackbarHostState.showLegacyPctySnackbar(
            message = context.getString(R.string.punch_record_detail_toast_error),
            type = PctyLegacySnackbarType.Failure,
            onDismiss = PunchRecordV2EmptyClick
          )
        }
      }
    }
  }
}
