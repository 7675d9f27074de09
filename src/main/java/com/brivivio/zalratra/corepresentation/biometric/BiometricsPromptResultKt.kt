@file:JvmName("BiometricsPromptResultKt")

package com.brivivio.zalratra.corepresentation.biometric

/**
 * authenticate appends a space and the exception message, e.g. "Error while creating biometric
 * prompt: <message>".
 */
const val PROMPT_EXCEPTION_MESSAGE = "Error while creating biometric prompt:"

const val INVALID_KEY_MESSAGE = "Invalid biometric prompt key"

/**
 * Extension function to return a BiometricsPromptResult.Error based on the biometric error type.
 * This function transforms different types of biometric errors into a common error result, allowing for consistent
 * error handling throughout the biometric authentication process.
 *
 * @return A BiometricsPromptResult.Error instance containing the error message and type, encapsulating the details of the biometric error.
 */
fun BiometricError.getPromptError(): BiometricsPromptResult = BiometricsPromptResult.Error(message, type)
