package com.dalvoza.androidsdk.core.telemetry.exceptions

import com.dalvoza.androidsdk.core.exceptions.DSMException

/**
 * Thrown or reported when telemetry events cannot be cached, read, deleted or sent.
 */
class DSMTelemetryException(
    errorCode: String?,
    message: String?,
) : DSMException(errorCode, message)
