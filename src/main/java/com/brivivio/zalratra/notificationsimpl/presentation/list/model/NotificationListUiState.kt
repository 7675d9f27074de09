/*
 * Holds the notification list screen's state as one immutable value whose defaults describe a
 * first load: no items, Loading screen and idle paging.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list.model

data class NotificationListUiState(
    val notifications: List<NotificationUi> = emptyList(),
    val unreadNotificationCount: Int = -1,
    val isChatEnabled: Boolean? = null,
    val isRefreshing: Boolean = false,
    val screenState: ScreenState = ScreenState.Loading,
    val paginationState: PagingState = PagingState.Idle,
    val notificationCount: Int = 0,
    val isProfileBadgeVisible: Boolean = false
) {
    enum class ScreenState { Loaded, Loading, Error }
    /**
     * Paging has its own state, so a page load can fail or end while the screen stays Loaded.
     */
    enum class PagingState { Idle, Loading, Error, End }
}
