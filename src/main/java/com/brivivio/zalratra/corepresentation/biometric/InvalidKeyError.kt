/*
 * Single shared error with a fixed message and the InvalidKey category.
 */
package com.brivivio.zalratra.corepresentation.biometric

data object InvalidKeyError
    : BiometricError("Invalid biometric prompt key", ErrorType.InvalidKey)
