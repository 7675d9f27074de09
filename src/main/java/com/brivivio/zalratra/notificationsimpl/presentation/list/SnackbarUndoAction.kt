/*
 * Callable object that sends an undo click for the stored notification id to the view model.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list

internal class SnackbarUndoAction(
    private val viewModel: NotificationListViewModel,
    private val notificationId: String,
) : () -> Unit {
    override fun invoke() = viewModel.onSnackbarUndoClick(notificationId)
}
