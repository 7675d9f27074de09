/*
 * Phone registration data: verification ID, expiration date as text, and remaining attempts, all
 * required.
 */
package com.brivivio.zalratra.logindomain.usecases.registration

data class PhoneRegistrationUiModel(
    val verificationId: Int,
    val expirationDate: String,
    val attemptsRemaining: Int
)
