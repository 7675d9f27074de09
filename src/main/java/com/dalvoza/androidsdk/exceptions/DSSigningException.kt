package com.dalvoza.androidsdk.exceptions

/**
 * Thrown or reported when a signing session cannot be started or ends with an error.
 */
class DSSigningException(message: String?) : DSException(null, message)
