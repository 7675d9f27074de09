package com.dalvoza.androidsdk.exceptions

/**
 * Thrown or reported when an envelope could not be created, cached, fetched or deleted.
 */
class DSEnvelopeException(
    errorCode: String?,
    message: String?,
) : DSException(errorCode, message)
