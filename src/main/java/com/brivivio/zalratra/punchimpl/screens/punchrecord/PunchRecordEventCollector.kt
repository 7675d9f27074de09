/*
 * Turns punch-record UI events into screen effects. Each emitted event is cast to
 * PunchRecordViewModel.UiEvent and handled in a coroutine launched in the scope given at
 * construction. NavigateUp goes back. EditPunch and ShowRemovePunch go up and then open the edit
 * or remove destination for the event's punchEventId. ShowDataError shows a failure snackbar. The
 * scope, navigator, snackbar host and context are held for the collector's lifetime and shared by
 * all events.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.screens.destinations.EditPunchScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.RemovePunchScreenDestination
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchNavArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class PunchRecordEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) : FlowCollector<PctyUiEvent>
{
    // Each event is handled in its own coroutine so a pending snackbar does not block collection.
    override suspend fun emit(value: PctyUiEvent)
    {
        scope.launch {
            // The source must emit only PunchRecordViewModel.UiEvent values; any other PctyUiEvent
            // makes this cast throw inside the launched coroutine rather than in emit.
            when (val event: PunchRecordViewModel.UiEvent = value as PunchRecordViewModel.UiEvent) {
                is PunchRecordViewModel.UiEvent.NavigateUp -> {
                    navigator.navigateUp()
                }

                is PunchRecordViewModel.UiEvent.EditPunch -> {
                    // Navigating up happens before the new destination is pushed, and
                    // ShowRemovePunch uses the same order.
                    navigator.navigateUp()
                    navigator.navigate(
                        direction = EditPunchScreenDestination(
                            EditPunchNavArgs.Edit(
                                punchEventId = event.punchEventId
                            )
                        )
                    )
                }

                is PunchRecordViewModel.UiEvent.ShowDataError -> {
                    // The message text is read from a string resource through context, and
                    // dismissing the snackbar runs no action.
                    snackbarHostState.showLegacyPctySnackbar(
                        message = context.getString(R.string.punch_record_detail_toast_error),
                        type = PctyLegacySnackbarType.Failure,
                        onDismiss = PunchRecordNoOpAction,
                    )
                }

                is PunchRecordViewModel.UiEvent.ShowRemovePunch -> {
                    navigator.navigateUp()
                    navigator.navigate(
                        direction = RemovePunchScreenDestination(
                            punchEventId = event.punchEventId
                        )
                    )
                }
            }
        }
    }
}
