package com.dalvoza.androidsdk.exceptions

/**
 * Thrown or reported when an offline envelope could not be synced to the server.
 */
class DSSyncException(
    errorCode: String?,
    message: String?,
) : DSException(errorCode, message)
