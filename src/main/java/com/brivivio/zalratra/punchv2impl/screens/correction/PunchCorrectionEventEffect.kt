/*
 * Turns the punch correction view model's UI events into back navigation or a failure snackbar.
 * Calling invoke suspends and collects the event flow only while the lifecycle is at least
 * STARTED. Each event is handled in its own coroutine, so a snackbar waiting to be dismissed does
 * not hold up later events.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarAction
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punchv2.R
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Collects the view model's UI events while the lifecycle is at least STARTED
internal class PunchCorrectionEventEffect(
    private val lifecycle: Lifecycle,
    private val source: Flow<PctyUiEvent>,
    private val resultNavigator: ResultBackNavigator<Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val viewModel: PunchCorrectionViewModel
) {

    /**
     * Suspends until the lifecycle reaches DESTROYED, so callers must run it inside a coroutine
     * scope tied to the screen.
     */
    suspend operator fun invoke() {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Collection stops when the lifecycle falls below STARTED and restarts on return.
            // Events sent in between are handled only if the source flow keeps them.
            source.collect { event ->
                launch {
                    // Source must emit only PunchCorrectionViewModel.UiEvent values, because any
                    // other PctyUiEvent makes this cast throw. Close returns no result,
                    // ShowSuccessAndClose returns true, and the retry action calls back into the
                    // view model.
                    when (event as PunchCorrectionViewModel.UiEvent) {
                        is PunchCorrectionViewModel.UiEvent.Close -> resultNavigator.navigateBack()
                        is PunchCorrectionViewModel.UiEvent.ShowSuccessAndClose -> resultNavigator.navigateBack(result = true)
                        is PunchCorrectionViewModel.UiEvent.ShowCancelFailure -> snackbarHostState.showLegacyPctySnackbar(
                            message = context.getString(R.string.punch_view_correction_cancel_failure),
                            type = PctyLegacySnackbarType.Failure,
                            action = PctyLegacySnackbarAction(
                                label = context.getString(R.string.punch_view_correction_retry),
                                onClick = viewModel::onRetryCancelClick
                            )
                        )
                    }
                }
            }
        }
    }
}
