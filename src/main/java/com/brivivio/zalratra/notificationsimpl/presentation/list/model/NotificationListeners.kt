/*
 * Groups the notification screen's callbacks by where they fire, nesting Menu inside Item inside
 * List so that one List value carries every row and menu handler.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list.model

sealed interface NotificationListeners {
    /**
     * Every callback defaults to a no-op, so a caller sets only the ones it handles.
     */
    class List(
        val onMarkAllAsReadButtonClick: () -> Unit = {},
        val onScrollToEndOfPage: () -> Unit = {},
        val onPullToRefresh: () -> Unit = {},
        val item: Item = Item(),
    ) : NotificationListeners

    /**
     * Each row handler receives the NotificationUi it was fired for.
     */
    class Item(
        val onClick: (NotificationUi) -> Unit = {},
        val onSwipe: (NotificationUi) -> Unit = {},
        val onOptionsButtonClick: (NotificationUi) -> Unit = {},
        val menu: Menu = Menu(),
    ) : NotificationListeners

    /**
     * onDismissRequest also gets the notification, so the caller knows which row's menu closed.
     */
    class Menu(
        val onMarkAsReadClick: (NotificationUi) -> Unit = {},
        val onViewSettingsClick: (NotificationUi) -> Unit = {},
        val onDeleteClick: (NotificationUi) -> Unit = {},
        val onDismissRequest: (NotificationUi) -> Unit = {},
    ) : NotificationListeners

    /**
     * TopBar is not nested in List and is passed on its own.
     */
    class TopBar(
        val onProfileButtonClick: () -> Unit = {},
        val onChatButtonClick: () -> Unit = {},
    ) : NotificationListeners
}
