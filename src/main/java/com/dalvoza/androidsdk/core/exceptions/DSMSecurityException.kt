package com.dalvoza.androidsdk.core.exceptions

/**
 * Thrown when a file or value cannot be encrypted or decrypted.
 */
class DSMSecurityException(
    errorCode: String?,
    message: String?,
) : DSMException(errorCode, message)
