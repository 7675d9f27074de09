/*
 * Lists the two service modes, each tied to the string resource shown as the initial notification
 * text.
 */
package com.brivivio.zalratra.punch.location

import androidx.annotation.StringRes
import com.brivivio.zalratra.punch.R

enum class PunchGeofenceServiceMode(@StringRes val defaultNotificationContent: Int) {
    Geofence(R.string.punch_location_notification_geofence_content_outside),

    Foreground(R.string.punch_location_notification_foreground_content_outside),
}
