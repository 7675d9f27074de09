/*
 * Combines the BiometricManager status for strong biometrics with the injected root check; each
 * answer also requires the device not to be reported rooted.
 */
package com.brivivio.zalratra.coredata.utils

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS

class BiometricAvailabilityProviderImpl(
    private val context: Context,
    private val deviceRootChecker: DeviceRootChecker,
) : BiometricAvailabilityProvider {

    /**
     * True when strong biometrics are usable now or only lack an enrolled credential.
     */
    override suspend fun isAvailable() = (hasStatus(BIOMETRIC_SUCCESS) || hasStatus(BIOMETRIC_ERROR_NONE_ENROLLED)) && isNotRooted()

    override suspend fun isEnrolled() = hasStatus(BIOMETRIC_SUCCESS) && isNotRooted()

    override suspend fun isNotEnrolled() = hasStatus(BIOMETRIC_ERROR_NONE_ENROLLED) && isNotRooted()

    private fun hasStatus(statusCode: Int) =
        BiometricManager.from(context)
            .canAuthenticate(BIOMETRIC_STRONG)
            .equals(statusCode)

    /**
     * A null result from the root checker counts as not rooted.
     */
    private suspend fun isNotRooted() = deviceRootChecker.isRooted() != true
}
