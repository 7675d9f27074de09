/*
 * Classifies failures from remote calls into connectivity and emergency-mode cases.
 */
package com.brivivio.zalratra.punchv2impl.data.remote

import com.brivivio.zalratra.coredata.remote.error.ConnectErrorResult
import com.brivivio.zalratra.coredata.remote.error.EmergencyModeErrorResult
import com.brivivio.zalratra.coredata.remote.error.TimeoutErrorResult
import com.brivivio.zalratra.coredata.remote.error.UnknownHostErrorResult

/**
 * Matches by equality, so only these three result values count; any other Throwable gives false.
 */
internal fun Throwable.isDeviceDisconnected(): Boolean {
    return setOf(
        UnknownHostErrorResult,
        ConnectErrorResult,
        TimeoutErrorResult,
    )
        .contains(this)
}

/**
 * A type check, so any EmergencyModeErrorResult instance matches.
 */
internal fun Throwable.isInEmergencyMode() = this is EmergencyModeErrorResult
