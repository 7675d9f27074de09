/*
 * Bundles the screen's callbacks into a sealed hierarchy where List nests an Item and Item nests a
 * Menu, so one object carries every row and menu handler down from the list to each notification's
 * options menu.
 */
package com.brivivio.zalratra.notificationspresentation.list.model

sealed interface NotificationListeners {
    class TopBar(
        val onProfileButtonClick: () -> Unit = {},
        val onChatButtonClick: () -> Unit = {},
    ) : NotificationListeners

    class List(
        val onMarkAllAsReadButtonClick: () -> Unit = {},
        val onScrollToEndOfPage: () -> Unit = {},
        val onPullToRefresh: () -> Unit = {},
        val item: Item = Item(),
    ) : NotificationListeners

    /**
     * Each row and menu callback receives the NotificationUi it fired for, and every default is a
     * no-op lambda, so unset handlers do nothing.
     */
    class Item(
        val onClick: (NotificationUi) -> Unit = {},
        val onSwipe: (NotificationUi) -> Unit = {},
        val onOptionsButtonClick: (NotificationUi) -> Unit = {},
        val menu: Menu = Menu(),
    ) : NotificationListeners

    class Menu(
        val onMarkAsReadClick: (NotificationUi) -> Unit = {},
        val onViewSettingsClick: (NotificationUi) -> Unit = {},
        val onDeleteClick: (NotificationUi) -> Unit = {},
        val onDismissRequest: (NotificationUi) -> Unit = {},
    ) : NotificationListeners
}
