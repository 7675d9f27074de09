/*
 * Logs cached telemetry events, writing a debug line when caching succeeds and the exception when
 * it fails, both under the test telemetry tag.
 */
package com.dalvoza.androidsdk.test

import com.dalvoza.androidsdk.core.telemetry.exceptions.DSMTelemetryException
import com.dalvoza.androidsdk.core.telemetry.listeners.DSMCacheEventListener
import com.dalvoza.androidsdk.core.util.DSMLog

@Suppress("unused")
internal class CacheTelemetryEventListener : DSMCacheEventListener {
    override fun onSuccess(eventId: String) {
        DSMLog.d(TestTelemetry.TAG, "Telemetry caching event successful")
    }

    override fun onError(exception: DSMTelemetryException) {
        DSMLog.e(TestTelemetry.TAG, exception)
    }
}
