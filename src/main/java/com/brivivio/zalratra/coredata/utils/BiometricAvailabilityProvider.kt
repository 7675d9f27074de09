/*
 * Contract for checking strong biometric readiness, each check suspending.
 */
package com.brivivio.zalratra.coredata.utils

interface BiometricAvailabilityProvider {
    suspend fun isAvailable(): Boolean
    suspend fun isEnrolled(): Boolean
    suspend fun isNotEnrolled(): Boolean
}
