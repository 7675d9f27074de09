/*
 * Consumes view model UI events and turns each into a snackbar or a navigation call. collect reads
 * the flow and launches one coroutine per event in the caller's scope. Snackbar actions hand
 * control back to the view model through SnackbarUndoAction and SnackbarDismissAction, while
 * navigation goes to the two callbacks passed in.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list

import android.content.Context
import android.content.res.Resources

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarAction
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.notifications.R
import com.brivivio.zalratra.corepresentation.R as CoreR

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class NotificationListUiEventsCollector(
    private val source: Flow<PctyUiEvent>,
    private val resources: Resources,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val onNavigateToDestination: (Any?) -> Unit,
    private val onNavigateToSettings: () -> Unit,
    private val viewModel: NotificationListViewModel,
) {
    /**
     * Suspends for as long as source keeps emitting; the coroutines it launches live in scope, so
     * they are cancelled with it.
     */
    suspend fun collect(scope: CoroutineScope) {
        // Launching per event keeps a handler that suspends, such as one showing a snackbar, from
        // delaying collection of the next event.
        source.collect { event ->
            // Each event is handled in its own coroutine
            scope.launch {
                // Every emitted event must be a NotificationListViewModel.UiEvent; any other type
                // throws ClassCastException inside the launched coroutine.
                val uiEvent = event as NotificationListViewModel.UiEvent
                when (uiEvent) {
                    is NotificationListViewModel.UiEvent.ShowSnackBar -> {
                        // The undo action gets only the notification id, while the dismiss action
                        // receives the whole event.
                        val id = uiEvent.notification.id
                        snackbarHostState.showLegacyPctySnackbar(
                            message = resources.getString(R.string.notifications_list_snackbar_notification_deleted_label),
                            type = PctyLegacySnackbarType.Success,
                            action = PctyLegacySnackbarAction(
                                label = resources.getString(CoreR.string.snackbar_undo_button),
                                onClick = SnackbarUndoAction(viewModel, id),
                            ),
                            onDismiss = SnackbarDismissAction(viewModel, uiEvent),
                            duration = SnackbarDuration.Short,
                        )
                    }
                    is NotificationListViewModel.UiEvent.ShowSnackBarError -> {
                        // Failure snackbars carry no action; the message is resolved against
                        // context rather than resources.
                        snackbarHostState.showLegacyPctySnackbar(
                            message = uiEvent.message.asString(context),
                            type = PctyLegacySnackbarType.Failure,
                            duration = SnackbarDuration.Short,
                        )
                    }
                    is NotificationListViewModel.UiEvent.NavigateTo -> {
                        onNavigateToDestination(uiEvent.destination)
                    }
                    is NotificationListViewModel.UiEvent.ViewSettings -> onNavigateToSettings()
                }
            }
        }
    }
}
