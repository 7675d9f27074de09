/*
 * Turns UI events from the punch record screen into navigation calls and snackbars. Each emitted
 * event is handed to a new coroutine in the supplied scope, so collecting the flow never waits for
 * a navigation or a snackbar to finish. The navigator, snackbar host and context are shared by
 * every event the collector receives.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctySnackbarType
import com.brivivio.zalratra.corepresentation.components.showPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.screens.punchpager.PunchDestinationTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PunchRecordEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        scope.launch {
            // Every event must be a PunchRecordViewModel.UiEvent; any other PctyUiEvent makes this
            // cast throw inside the launched coroutine.
            when (val uiEvent = value as PunchRecordViewModel.UiEvent) {
                is PunchRecordViewModel.UiEvent.ShowRemovePunch -> {
                    // Popping first makes the remove screen replace this one on the back stack
                    // instead of sitting above it.
                    navigator.navController.popBackStack()
                    navigator.navigate(PunchDestinationTo.RemovePunch(uiEvent.punchEventId))
                }

                is PunchRecordViewModel.UiEvent.NavigateUp -> navigator.navigateUp()

                is PunchRecordViewModel.UiEvent.EditPunch -> {
                    navigator.navController.popBackStack()
                    navigator.navigate(PunchDestinationTo.EditPunch(uiEvent.punchEventId))
                }

                is PunchRecordViewModel.UiEvent.ShowDataError -> {
                    val message = context.getString(R.string.punch_record_detail_toast_error)

                    snackbarHostState.showPctySnackbar(
                        message = message,
                        type = PctySnackbarType.Failure,
                        onDismiss = PunchRecordNoOp
                    )
                }
            }
        }
    }
}
