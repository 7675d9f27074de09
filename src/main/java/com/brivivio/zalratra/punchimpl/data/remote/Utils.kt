/*
 * Classifies a Throwable from a remote call as a lost-connection result or an emergency-mode
 * result.
 */
package com.brivivio.zalratra.punchimpl.data.remote

import com.brivivio.zalratra.coredata.remote.error.ConnectErrorResult
import com.brivivio.zalratra.coredata.remote.error.EmergencyModeErrorResult
import com.brivivio.zalratra.coredata.remote.error.ErrorResult
import com.brivivio.zalratra.coredata.remote.error.TimeoutErrorResult
import com.brivivio.zalratra.coredata.remote.error.UnknownHostErrorResult

fun Throwable.isDeviceDisconnected(): Boolean {
    // Matches by equality against three ErrorResult values, so only those exact instances count,
    // not wrapped causes.
    return setOf<ErrorResult>(
        UnknownHostErrorResult,
        ConnectErrorResult,
        TimeoutErrorResult
    ).contains(this)
}

fun Throwable.isInEmergencyMode(): Boolean {
    // A type check, so any EmergencyModeErrorResult instance matches.
    return this is EmergencyModeErrorResult
}
