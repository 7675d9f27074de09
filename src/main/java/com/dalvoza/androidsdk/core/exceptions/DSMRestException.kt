package com.dalvoza.androidsdk.core.exceptions

/**
 * Thrown when a REST call fails; errorCode is the HTTP status or the server's error code.
 */
class DSMRestException(
    errorCode: String?,
    message: String?,
) : DSMException(errorCode, message)
