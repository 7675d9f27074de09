/*
 * Callable object that tells the view model a snackbar was dismissed.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list

internal class SnackbarDismissAction(
    private val viewModel: NotificationListViewModel,
    private val event: NotificationListViewModel.UiEvent,
) : () -> Unit {
    /**
     * Throws ClassCastException unless the event is UiEvent.ShowSnackBar.
     */
    override fun invoke() = viewModel.onSnackbarDismissed(
        (event as NotificationListViewModel.UiEvent.ShowSnackBar).notification,
    )
}
