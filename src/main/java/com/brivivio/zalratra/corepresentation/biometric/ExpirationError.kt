/*
 * Defines an internal error for an expired token, tagged with ErrorType.Expired.
 */
package com.brivivio.zalratra.corepresentation.biometric

data object ExpirationError : InternalError(
    message = "Token has expired",
    errorType = ErrorType.Expired,
)
