/*
 * Builds a BiometricRequestBuilder for one activity through create, the only way to construct it,
 * and forwards each prompt request's mode to it.
 */
package com.brivivio.zalratra.corepresentation.biometric

import androidx.fragment.app.FragmentActivity

class Biometrics private constructor(activity: FragmentActivity) {
    private val biometricsRequestBuilder = BiometricRequestBuilder(activity)

    suspend fun showBiometricsPrompt(mode: BiometricMode) =
        biometricsRequestBuilder.requestBiometrics(mode)

    companion object {
        fun create(activity: FragmentActivity) = Biometrics(activity)
    }
}
