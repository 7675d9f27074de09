/*
 * Submits a passcode for a phone verification id and emits one Result, turning a response whose
 * success flag is false into an InvalidDataError failure.
 */
package com.brivivio.zalratra.logindomain.usecases.registration

import com.brivivio.zalratra.coredata.utils.paramsEmpty
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.logindata.repository.RegistrationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PhoneVerificationUseCase(
    private val registrationRepository: RegistrationRepository,
) {

    operator fun invoke(
        verificationId: Int,
        passcode: String
    ): Flow<Result<PhoneCodeVerificationUiModel>> = flow {
        val result: Result<PhoneCodeVerificationUiModel> = runCatching {
            // Only the passcode is checked here; verificationId is passed on unchecked.
            if (paramsEmpty(passcode)) throw Exception("Invalid params")
            // mapCatching, unlike map, turns the throw inside the lambda into a failure instead of
            // letting it escape the mapping.
            registrationRepository.verifyPhoneCode(verificationId, passcode).mapCatching { dto ->
                if (!dto.success) {
                    throw InvalidDataError(errorReason = dto.message)
                } else {
                    dto.mapToPhoneCodeVerificationUiModel()
                }
            }.getOrThrow()
        }
        emit(result)
    }
}
