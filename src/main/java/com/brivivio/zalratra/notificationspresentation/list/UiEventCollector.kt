/*
 * Turns the list view model's one-off UI events into snackbars and navigation calls. Each value
 * emitted to this collector is handled in a new coroutine on the given scope, so collection moves
 * on without waiting for that handling to finish. The snackbar's undo and dismiss callbacks report
 * back to the same view model. Both navigation events pass the list screen's route as
 * popUpToRoute.
 */
package com.brivivio.zalratra.notificationspresentation.list

import android.content.res.Resources

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.R as CoreRes
import com.brivivio.zalratra.corepresentation.components.PctySnackbarAction
import com.brivivio.zalratra.corepresentation.components.PctySnackbarType
import com.brivivio.zalratra.corepresentation.components.showPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.notificationspresentation.R
import com.brivivio.zalratra.notificationspresentation.destinations.NotificationListScreenDestination
import com.brivivio.zalratra.notificationspresentation.list.NotificationListViewModel.UiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The scope must stay active while events are collected, since cancelling it also cancels any
 * snackbar or navigation work launched from it.
 */
private class UiEventCollector(
    private val scope: CoroutineScope,
    private val resources: Resources,
    private val snackbarHostState: SnackbarHostState,
    private val navigator: ScreenNavigator,
    private val viewModel: NotificationListViewModel,
) : FlowCollector<PctyUiEvent> {

    override suspend fun emit(value: PctyUiEvent) {
        // Because each event runs in its own coroutine, the handling of several events may
        // overlap.
        scope.launch {
            // Only the three UiEvent types are matched, and any other PctyUiEvent falls through
            // without effect. Undo gives the view model only the notification's id, whereas
            // dismissal gives it the whole notification carried by the event.
            when (value) {
                is UiEvent.ShowSnackBar -> snackbarHostState.showPctySnackbar(
                    message = resources.getString(R.string.notifications_list_snackbar_notification_deleted_label),
                    type = PctySnackbarType.Success,
                    actionLabel = PctySnackbarAction(
                        label = resources.getString(CoreRes.string.snackbar_undo_button),
                        action = { viewModel.onSnackbarUndoClick(value.notification.id) },
                    ),
                    onDismiss = { viewModel.onSnackbarDismissed(value.notification) },
                    duration = SnackbarDuration.Short,
                )

                is UiEvent.NavigateTo -> navigator.navigate(
                    destination = value.destination,
                    navOptions = NavigationOptions(
                        popUpToRoute = NotificationListScreenDestination.route,
                    )
                )

                is UiEvent.ViewSettings -> navigator.navigate(
                    destination = DestinationTo.Home.Settings,
                    navOptions = NavigationOptions(
                        popUpToRoute = NotificationListScreenDestination.route,
                    )
                )
            }
        }
    }
}
