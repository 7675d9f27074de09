package com.dalvoza.androidsdk.delegates

import com.dalvoza.androidsdk.core.telemetry.DSMTelemetryDelegate

import io.reactivex.Single

/**
 * The SDK's own telemetry: events are cached in the SDK database and sent in batches by
 * TelemetryWorker.
 */
internal class TelemetryDelegate : DSMTelemetryDelegate() {

    /**
     * Telemetry uploads carry the instrumentation key, not the user's token, so they never wait
     * for a sign-in.
     */
    override fun isAccessTokenOrApiPasswordValid(): Single<Boolean> = Single.just(true)
}
