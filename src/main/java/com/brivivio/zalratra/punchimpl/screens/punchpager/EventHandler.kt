/*
 * Turns one punch pager UI event into a visible reaction: either a snackbar shown through the
 * given host or a navigation step through the navigator. collectEvents launches this function once
 * per event, so a snackbar call that suspends here does not delay the events after it.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

import android.content.Context
import android.content.res.Resources

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.screens.destinations.EditPunchScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.LocationForecasterMapScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.MapScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchCorrectionScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchRecordScreenDestination
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchNavArgs

internal suspend fun handleEvent(
    event: PctyUiEvent,
    resources: Resources,
    snackbarHostState: SnackbarHostState,
    navigator: ScreenNavigator,
    context: Context,
) {
    // Casts unconditionally, so an event of any other PctyUiEvent type throws ClassCastException
    // here. After the cast, event is smart-cast, which lets the branches below read fields such as
    // id, punchActivityId and date.
    event as PunchPagerViewModel.UiEvent
    // Fill and add both open the edit punch screen and differ only in the EditPunchNavArgs
    // variant. The success snackbar resolves the event's message id from resources with a short
    // duration. The pending-processing snackbar uses a fixed string from context.resources and the
    // helper's default duration.
    when (event) {
        is PunchPagerViewModel.UiEvent.ShowSuccessSnackbar -> {
            snackbarHostState.showLegacyPctySnackbar(
                message = resources.getString(event.messageResId),
                type = PctyLegacySnackbarType.Success,
                duration = SnackbarDuration.Short,
            )
        }

        is PunchPagerViewModel.UiEvent.ShowMap -> navigator.navigate(MapScreenDestination())
        is PunchPagerViewModel.UiEvent.ShowLocationForecastMap -> navigator.navigate(LocationForecasterMapScreenDestination)
        is PunchPagerViewModel.UiEvent.ShowPunchRecord -> navigator.navigate(PunchRecordScreenDestination(event.id))
        is PunchPagerViewModel.UiEvent.ShowFillMissingPunch -> navigator.navigate(EditPunchScreenDestination(EditPunchNavArgs.Fill(event.id)))
        is PunchPagerViewModel.UiEvent.ShowPunchCorrection -> navigator.navigate(PunchCorrectionScreenDestination(event.punchActivityId))
        is PunchPagerViewModel.UiEvent.ShowAddPunch -> navigator.navigate(EditPunchScreenDestination(EditPunchNavArgs.Add(event.date)))
        is PunchPagerViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
        is PunchPagerViewModel.UiEvent.ShowPunchAwaitingProcessing -> snackbarHostState.showLegacyPctySnackbar(
            message = context.resources.getString(R.string.punch_activity_view_pending_processing),
            type = PctyLegacySnackbarType.Info
        )
    }
}
