/*
 * Adds a shorthand check that is true only for the Enabled biometric state.
 */
@file:JvmName("GetBiometricStateUseCaseKt")

package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredomain.model.BiometricState

fun BiometricState.isEnabled() = this == BiometricState.Enabled
