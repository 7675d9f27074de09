/*
 * Maps the phone registration response DTO to the UI model by passing its verification id, expiry
 * and attempts remaining positionally.
 */
@file:JvmName("PhoneRegistrationUseCaseKt")

package com.brivivio.zalratra.logindomain.usecases.registration

import com.brivivio.zalratra.logindata.model.PhoneRegistrationResponseDto

internal fun PhoneRegistrationResponseDto.mapToPhoneRegistrationUiModel(): PhoneRegistrationUiModel {
    return PhoneRegistrationUiModel(phoneVerificationId, expires, attemptsRemaining)
}
