package com.dalvoza.androidsdk.core.exceptions

/**
 * Thrown when a REST call fails. statusCode is the HTTP status; errorCode and message come from
 * the server's error body when it has one.
 */
class DSMRestException(
    val statusCode: Int,
    errorCode: String?,
    message: String? = null,
) : DSMException(errorCode, message)
