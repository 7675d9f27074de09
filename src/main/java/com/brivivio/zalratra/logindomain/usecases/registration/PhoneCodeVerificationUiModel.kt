/*
 * Outcome of a phone code check. With the defaults left as they are, it describes a failed check
 * with no details.
 */
package com.brivivio.zalratra.logindomain.usecases.registration

data class PhoneCodeVerificationUiModel(
    val isSuccess: Boolean = false,
    val expirationDate: String? = null,
    val attemptsRemaining: Int? = null,
    val message: String? = null
)
