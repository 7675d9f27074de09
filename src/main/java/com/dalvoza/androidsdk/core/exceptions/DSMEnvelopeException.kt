package com.dalvoza.androidsdk.core.exceptions

/**
 * Thrown when an envelope document cannot be read or written.
 */
class DSMEnvelopeException(
    errorCode: String?,
    message: String?,
) : DSMException(errorCode, message)
