/*
 * Error categories that the biometric error classes pass to BiometricError.
 */
package com.brivivio.zalratra.corepresentation.biometric

enum class ErrorType {
    User,
    Expired,
    Log,
    InvalidKey
}
