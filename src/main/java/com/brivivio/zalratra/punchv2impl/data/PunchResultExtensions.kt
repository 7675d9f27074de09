/*
 * Treats a punch failure as a geofence rejection only when its message matches this exact text.
 */
package com.brivivio.zalratra.punchv2impl.data

import com.brivivio.zalratra.punchv2impl.data.worker.AddPunchResult

fun AddPunchResult.Fail.isGeofenceError(): Boolean {
    return setOf("Punch unsuccessful: You are attempting to punch from an unauthorized location.")
        .contains(message)
}
