/*
 * The mode picks the notification text. The service parses the mode extra with valueOf, so
 * constant names must match the strings that callers send.
 */
package com.brivivio.zalratra.punchv2impl.location

import androidx.annotation.StringRes
import com.brivivio.zalratra.punchv2.R

enum class PunchGeofenceServiceMode(
    @StringRes internal val defaultNotificationContent: Int
) {
    Geofence(R.string.punch_location_notification_geofence_content_outside),
    Foreground(R.string.punch_location_notification_foreground_content_outside)
}
