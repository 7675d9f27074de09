package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.NoteDetailScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.WorkingWithScreenDestination
import kotlinx.coroutines.flow.Flow

/**
 * Handles the shift detail screen's one-off events: navigation through [navigator] and the
 * refresh-failed snackbar on [snackbarHostState]. A swap opens the schedule in the portal, where
 * swaps are requested.
 */
internal suspend fun Flow<ShiftDetailViewModel.UiEvent>.collectUiEvents(
    snackbarHostState: SnackbarHostState,
    navigator: ScreenNavigator,
    context: Context,
) = collect { event ->
    when (event) {
        is ShiftDetailViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
        is ShiftDetailViewModel.UiEvent.NavigateToSwapShift ->
            navigator.navigate(DestinationTo.Portals.Screen(PortalRoute(PortalPath.ScheduleTabsCurrent)))
        is ShiftDetailViewModel.UiEvent.NavigateToNoteDetail ->
            navigator.navigate(NoteDetailScreenDestination(event.note))
        is ShiftDetailViewModel.UiEvent.NavigateToPeople ->
            navigator.navigate(WorkingWithScreenDestination(event.navArgs))
        is ShiftDetailViewModel.UiEvent.ShowErrorSnackbar -> snackbarHostState.showLegacyPctySnackbar(
            event.message.asString(context),
            PctyLegacySnackbarType.Failure,
        )
    }
}
