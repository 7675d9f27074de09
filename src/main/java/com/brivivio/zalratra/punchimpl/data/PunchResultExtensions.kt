/*
 * Classifies punch results as geofence problems: each check compares the result's message text
 * exactly, case and punctuation included, against one fixed English sentence.
 */
package com.brivivio.zalratra.punchimpl.data

import com.brivivio.zalratra.punchimpl.data.worker.AddPunchResult

val AddPunchResult.Success.containsErrorGeofenceMessages: Boolean
    get() = setOf("Your punch was completed but your location is outside an authorized geofence.")
        .intersect(messages.toSet())
        .isNotEmpty()

fun AddPunchResult.Fail.isGeofenceError(): Boolean {
    return setOf("Punch unsuccessful: You are attempting to punch from an unauthorized location.").contains(message)
}
