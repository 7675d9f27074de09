/*
 * Sealed base for internal biometric errors, whose category defaults to Log.
 */
package com.brivivio.zalratra.corepresentation.biometric

sealed class InternalError(
    message: String,
    errorType: ErrorType = ErrorType.Log
) : BiometricError(message, errorType)
