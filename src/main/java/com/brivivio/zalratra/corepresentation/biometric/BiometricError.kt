package com.brivivio.zalratra.corepresentation.biometric

/**
 * An error of the biometric flow: its message and the [type] that tells callers how to handle it.
 * Sealed, so every kind of error is declared in this package.
 */
sealed class BiometricError(
    open val message: String,
    val type: ErrorType,
)
