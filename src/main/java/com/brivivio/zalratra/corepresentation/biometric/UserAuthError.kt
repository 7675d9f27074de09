/*
 * Error with a caller-given message, always reported under the User category.
 */
package com.brivivio.zalratra.corepresentation.biometric

data class UserAuthError(
    override val message: String,
) : BiometricError(message, ErrorType.User)
