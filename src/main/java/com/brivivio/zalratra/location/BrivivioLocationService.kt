/*
 * Extends PunchGeofenceService and calls initialize with the design system's notification drawable
 * on construction.
 */
package com.brivivio.zalratra.location

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.punchimpl.location.PunchGeofenceService

class BrivivioLocationService : PunchGeofenceService() {
    init {
        initialize(R.drawable.ic_notification)
    }
}
