/*
 * Maps the passcode verification response DTO to its UI model, passing success, expiry, attempts
 * remaining and message in that order.
 */
@file:JvmName("PhoneVerificationUseCaseKt")

package com.brivivio.zalratra.logindomain.usecases.registration

import com.brivivio.zalratra.logindata.model.PhoneCodeVerificationResponseDto

internal fun PhoneCodeVerificationResponseDto.mapToPhoneCodeVerificationUiModel(): PhoneCodeVerificationUiModel {
    return PhoneCodeVerificationUiModel(success, expires, attemptsRemaining, message)
}
