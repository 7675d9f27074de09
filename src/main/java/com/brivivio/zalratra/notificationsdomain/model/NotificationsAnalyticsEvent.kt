/*
 * Defines the analytics events for the alerts screen under the "Alerts" category. Fixed events are
 * created once as properties. Per-item events are built by functions that attach a "Was unread"
 * property derived from the item's read flag. User actions are taps and gestures, and business
 * actions record completed outcomes such as a deletion or a read change.
 */
package com.brivivio.zalratra.notificationsdomain.model

import com.zalratra.analyticsdomain.AnalyticsEvent

object NotificationsAnalyticsEvent : AnalyticsEvent("Alerts") {
    val screenPresentation = createScreenPresentation()

    // Buttons
    val backButtonTapped = createUserAction("Back button tapped")
    val markAllAsReadButtonTapped = createUserAction("Mark all as read button tapped")
    /**
     * Recorded as a business action, separate from the button tap that precedes it.
     */
    val allNotificationsMarkedAsRead = createBusinessAction("All alerts marked as read")
    val profileButtonTapped = createUserAction("Profile button tapped")
    val chatButtonTapped = createUserAction("Chat button tapped")

    // Dropdown menu
    fun createNotificationDropdownMenuDismissed(isRead: Boolean) =
        createUserAction("Alert dropdown menu dismissed", createPropertiesForIsReadFlag(isRead))

    fun createMarkAsReadNotificationDropdownMenuItemTapped(isRead: Boolean) =
        createUserAction("Mark as read alert dropdown menu item tapped", createPropertiesForIsReadFlag(isRead))

    fun createViewSettingsNotificationDropdownMenuItemTapped(isRead: Boolean) =
        createUserAction("View settings alert dropdown menu item tapped", createPropertiesForIsReadFlag(isRead))

    /**
     * Adds a Destination entry to the read-flag property map.
     */
    fun createNotificationTapped(isRead: Boolean, destination: String) =
        createUserAction(
            "Alert tapped",
            createPropertiesForIsReadFlag(isRead) + ("Destination" to destination)
        )

    fun createDeleteNotificationDropdownMenuItemTapped(isRead: Boolean) =
        createUserAction("Delete alert dropdown menu item tapped", createPropertiesForIsReadFlag(isRead))

    // Swipe to delete
    fun createNotificationSwipedToDelete(isRead: Boolean) =
        createUserAction("Alert swiped to delete", createPropertiesForIsReadFlag(isRead))

    private const val KEY_WAS_UNREAD = "Was unread"
    /**
     * The flag is inverted. isRead = true gives "Was unread" = "false", and isRead = false gives
     * "true".
     */
    private fun createPropertiesForIsReadFlag(isRead: Boolean): Map<String, String> =
        mapOf(KEY_WAS_UNREAD to isRead.not().toString())

    // Options button tapped
    fun createOptionsButtonTapped(isRead: Boolean) =
        createUserAction("Options button tapped", createPropertiesForIsReadFlag(isRead))

    // Business events
    fun createNotificationDeleted(isRead: Boolean) =
        createBusinessAction("Alert deleted", createPropertiesForIsReadFlag(isRead))

    fun createNotificationMarkedAsRead(isRead: Boolean) =
        createBusinessAction("Alert marked as read", createPropertiesForIsReadFlag(isRead))

    // Pull to refresh
    val pulledToRefresh = createUserAction("Pulled to refresh")
}
