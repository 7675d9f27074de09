package com.brivivio.zalratra.corepresentation.biometric

/**
 * Defines the mode for biometric authentication, specifying to either authenticate or add a new biometric.
 *
 * @tparam Authenticate This mode is used for authenticating the user with existing biometrics.
 * @tparam AddBiometrics This mode is intended for adding new biometrics to the device.
 */
enum class BiometricMode {
    Authenticate,
    AddBiometrics
}
