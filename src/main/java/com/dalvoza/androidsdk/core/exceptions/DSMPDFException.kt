package com.dalvoza.androidsdk.core.exceptions

/**
 * Thrown when a PDF document cannot be read, rendered, combined or written.
 */
class DSMPDFException(
    errorCode: String?,
    message: String?,
) : DSMException(errorCode, message)
