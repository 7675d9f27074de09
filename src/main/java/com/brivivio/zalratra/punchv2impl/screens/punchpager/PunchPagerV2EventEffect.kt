/*
 * Turns pager UI events into snackbars and screen navigation. The function suspends inside
 * repeatOnLifecycle, so the collecting block is cancelled when the lifecycle drops below STARTED
 * and runs again on the next start. Each event is cast to PunchPagerViewModel.UiEvent and
 * dispatched by subtype. Snackbar events use showLegacyPctySnackbar on the shared
 * SnackbarHostState. Navigation events build a destination and pass it to the ScreenNavigator,
 * except NavigateUp, which calls navigateUp.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager

import android.content.Context
import android.content.res.Resources
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.screens.destinations.EditPunchV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.LocationForecasterMapV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.MapV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCorrectionV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchRecordV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.punchpager.PunchPagerViewModel.UiEvent.NavigateUp
import com.brivivio.zalratra.punchv2impl.screens.punchpager.PunchPagerViewModel.UiEvent.ShowAddPunch
import com.brivivio.zalratra.punchv2impl.screens.punchpager.PunchPagerViewModel.UiEvent.ShowFillMissingPunch
import com.brivivio.zalratra.punchv2impl.screens.punchpager.PunchPagerViewModel.UiEvent.ShowLocationForecastMap
import com.brivivio.zalratra.punchv2impl.screens.punchpager.PunchPagerViewModel.UiEvent.ShowMap
import com.brivivio.zalratra.punchv2impl.screens.punchpager.PunchPagerViewModel.UiEvent.ShowPunchAwaitingProcessing
import com.brivivio.zalratra.punchv2impl.screens.punchpager.PunchPagerViewModel.UiEvent.ShowPunchCorrection
import com.brivivio.zalratra.punchv2impl.screens.punchpager.PunchPagerViewModel.UiEvent.ShowPunchRecord
import com.brivivio.zalratra.punchv2impl.screens.punchpager.PunchPagerViewModel.UiEvent.ShowSnackBar
import com.brivivio.zalratra.punchv2impl.screens.punchpager.PunchPagerViewModel.UiEvent.ShowSuccessSnackbar
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchNavArgs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Collects pager UI events while the lifecycle is at least STARTED, handling each in its own coroutine.
suspend fun punchPagerV2EventEffect(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent>,
    resources: Resources,
    snackbarHostState: SnackbarHostState,
    navigator: ScreenNavigator,
    context: Context
) = lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // Because this call sits inside the repeatOnLifecycle block, a new collection of source starts
    // every time the lifecycle comes back to STARTED. Any collection still running is cancelled
    // when the lifecycle falls below STARTED. The coroutines launched for events are children of
    // that block and are cancelled with it.
    source.collect { event ->
        launch {
            // Every event in source must be a PunchPagerViewModel.UiEvent, because the cast has no
            // fallback branch. Success messages are looked up through the resources parameter,
            // while the pending-processing text and ShowSnackBar messages are resolved through
            // context.
            when (val uiEvent = event as PunchPagerViewModel.UiEvent) {
                is ShowSuccessSnackbar -> snackbarHostState.showLegacyPctySnackbar(
                    message = resources.getString(uiEvent.messageResId),
                    type = PctyLegacySnackbarType.Success,
                    duration = SnackbarDuration.Short
                )

                is ShowMap -> navigator.navigate(MapV2ScreenDestination())

                is ShowLocationForecastMap -> navigator.navigate(LocationForecasterMapV2ScreenDestination)

                is ShowPunchRecord -> {
                    // The edit destination serves two cases: ShowFillMissingPunch passes
                    // EditPunchNavArgs.Fill with a punch id, and ShowAddPunch passes
                    // EditPunchNavArgs.Add with a date. ShowPunchCorrection passes an activity id
                    // to its own destination instead.
                    navigator.navigate(
                        PunchRecordV2ScreenDestination(
                            uiEvent.id
                        )
                    )
                }

                is ShowFillMissingPunch -> navigator.navigate(
                    EditPunchV2ScreenDestination(EditPunchNavArgs.Fill(uiEvent.id))
                )

                is ShowPunchCorrection ->
                    navigator.navigate(PunchCorrectionV2ScreenDestination(uiEvent.punchActivityId))

                is ShowAddPunch -> navigator.navigate(
                    EditPunchV2ScreenDestination(EditPunchNavArgs.Add(uiEvent.date))
                )

                is NavigateUp ->
                    navigator.navigateUp()

                is ShowPunchAwaitingProcessing -> {
                    // The text is a fixed string resource, so the event carries no data. No
                    // duration is given here, unlike the success case, so the default of
                    // showLegacyPctySnackbar applies.
                    snackbarHostState.showLegacyPctySnackbar(
                        message = context.resources.getString(R.string.punch_activity_view_pending_processing),
                        type = PctyLegacySnackbarType.Info,
                    )
                }

                is ShowSnackBar -> {
                    // The message is resolved from the event through asString(context) at the
                    // moment it is shown. The snackbar is always typed as Success, whatever the
                    // message says.
                    snackbarHostState.showLegacyPctySnackbar(
                        message = uiEvent.message.asString(context),
                        type = PctyLegacySnackbarType.Success
                    )
                }
            }
        }
    }
}
