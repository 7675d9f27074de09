package com.brivivio.zalratra.corepresentation.biometric

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Result of biometrics service.
 */
sealed interface BiometricsPromptResult : Parcelable {
    /**
     * Success result of biometrics service.
     */
    @Parcelize
    data object Success : BiometricsPromptResult

    /**
     * Cancelled result of biometrics service.
     */
    @Parcelize
    data class Canceled(val reason: Reason) : BiometricsPromptResult

    /**
     * Error result of biometrics service.
     */
    @Parcelize
    data class Error(
        val error: String,
        val errorType: ErrorType = ErrorType.Log
    ) : BiometricsPromptResult
}
