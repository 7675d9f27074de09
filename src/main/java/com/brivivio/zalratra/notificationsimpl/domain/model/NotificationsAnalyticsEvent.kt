/*
 * Defines the alerts screen's analytics events on one shared object, whose base class receives the
 * name "Alerts". Fixed events are built once as properties. Events about a single alert are built
 * on each call so they can carry that alert's read state. Every such builder passes its flag
 * through createPropertiesForIsReadFlag, so all of them report the same "Was unread" key.
 */
package com.brivivio.zalratra.notificationsimpl.domain.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object NotificationsAnalyticsEvent : AnalyticsEvent("Alerts") {
    val screenPresentation = createScreenPresentation()
    val backButtonTapped = createUserAction("Back button tapped")
    val markAllAsReadButtonTapped = createUserAction("Mark all as read button tapped")
    val allNotificationsMarkedAsRead = createBusinessAction("All alerts marked as read")
    val profileButtonTapped = createUserAction("Profile button tapped")
    val chatButtonTapped = createUserAction("Chat button tapped")
    val pulledToRefresh = createUserAction("Pulled to refresh")

    /**
     * These two events use the standalone helpers instead of the inherited builders, so they carry
     * an explicit "Notifications.GlobalNav" screen and "Notifications" module path.
     */
    val aiAssistantButtonPresentation =
        createScreenPresentationEvent(
            eventPath = AnalyticsEventPath(screen = "Notifications.GlobalNav", module = "Notifications"),
            eventName = "AI Assistant button"
        )

    val aiAssistantButtonTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(screen = "Notifications.GlobalNav", module = "Notifications"),
            eventName = "AI Assistant button tapped"
        )

    fun createNotificationDropdownMenuDismissed(isRead: Boolean) =
        createUserAction("Alert dropdown menu dismissed", createPropertiesForIsReadFlag(isRead))

    fun createMarkAsReadNotificationDropdownMenuItemTapped(isRead: Boolean) =
        createUserAction(
            "Mark as read alert dropdown menu item tapped",
            createPropertiesForIsReadFlag(isRead)
        )

    fun createViewSettingsNotificationDropdownMenuItemTapped(isRead: Boolean) =
        createUserAction(
            "View settings alert dropdown menu item tapped",
            createPropertiesForIsReadFlag(isRead)
        )

    /**
     * Adds a Destination entry to the read-state map; for example, isRead=false and destination
     * "x" gives {"Was unread" to "true", "Destination" to "x"}.
     */
    fun createNotificationTapped(isRead: Boolean, destination: String) =
        createUserAction(
            "Alert tapped",
            createPropertiesForIsReadFlag(isRead) + ("Destination" to destination)
        )

    fun createDeleteNotificationDropdownMenuItemTapped(isRead: Boolean) =
        createUserAction(
            "Delete alert dropdown menu item tapped",
            createPropertiesForIsReadFlag(isRead)
        )

    fun createNotificationSwipedToDelete(isRead: Boolean) =
        createUserAction(
            "Alert swiped to delete",
            createPropertiesForIsReadFlag(isRead)
        )

    fun createOptionsButtonTapped(isRead: Boolean) =
        createUserAction(
            "Options button tapped",
            createPropertiesForIsReadFlag(isRead)
        )

    /**
     * Deleted and marked-as-read are built with createBusinessAction, unlike the tap, swipe and
     * menu events above.
     */
    fun createNotificationDeleted(isRead: Boolean) =
        createBusinessAction(
            "Alert deleted",
            createPropertiesForIsReadFlag(isRead)
        )

    fun createNotificationMarkedAsRead(isRead: Boolean) =
        createBusinessAction(
            "Alert marked as read",
            createPropertiesForIsReadFlag(isRead)
        )

    /**
     * Inverts the flag, so isRead=true becomes "Was unread" to "false", and the value is sent as a
     * string, not a boolean.
     */
    private fun createPropertiesForIsReadFlag(isRead: Boolean): Map<String, String> =
        mapOf("Was unread" to (!isRead).toString())
}
