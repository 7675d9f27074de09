/*
 * Lists the service modes, each tying a notification text resource to it. onStartCommand picks a
 * mode by name and defaults to Foreground.
 */
package com.brivivio.zalratra.punchimpl.location

import androidx.annotation.StringRes
import com.brivivio.zalratra.punch.R

enum class PunchGeofenceServiceMode(
    @StringRes internal val defaultNotificationContent: Int
) {
    Geofence(
        defaultNotificationContent = R.string.punch_location_notification_geofence_content_outside
    ),
    Foreground(
        defaultNotificationContent = R.string.punch_location_notification_foreground_content_outside
    )
}
