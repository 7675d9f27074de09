/*
 * Holds one notification row for the list screen. It also computes two display values once, at
 * construction: an elapsed-time label and a description of where the notification leads.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list.model

import com.brivivio.zalratra.corepresentation.utils.formatAsPassedPeriod
import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.datetime.Instant
import kotlin.time.Duration

data class NotificationUi(
    val id: String,
    val title: String,
    val destinationUrl: String?,
    val pushId: Int?,
    val entityId: String?,
    val description: String,
    val timestamp: Instant?,
    val isPriority: Boolean,
    val isRead: Boolean,
    val isVisible: Boolean,
    val isDropDownMenuVisible: Boolean,
    val type: NotificationType,
    val durationPassed: Duration?,
) {
    /**
     * A null duration, which comes from a null timestamp, shows as "-".
     */
    val durationPassedText = durationPassed?.formatAsPassedPeriod() ?: UiText.DynamicString("-")

    /**
     * Prefers the URL, then the push id, so pushId 7 with no URL gives "pushType: 7"; with
     * neither, the value is "no-link".
     */
    val destinationDescription: String = destinationUrl ?: (pushId?.let { "pushType: $it" } ?: "no-link")
}
