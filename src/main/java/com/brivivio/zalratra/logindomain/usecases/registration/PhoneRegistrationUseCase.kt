/*
 * Wraps the repository's phone verification request in a cold flow that emits exactly one Result,
 * holding either the mapped UI model or the failure.
 */
package com.brivivio.zalratra.logindomain.usecases.registration

import com.brivivio.zalratra.coredata.utils.paramsEmpty
import com.brivivio.zalratra.logindata.repository.RegistrationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PhoneRegistrationUseCase(
    private val registrationRepository: RegistrationRepository
) {

    operator fun invoke(
        method: String,
        phoneNumber: String
    ): Flow<Result<PhoneRegistrationUiModel>> = flow {
        val result: Result<PhoneRegistrationUiModel> = runCatching {
            // Rejected input fails the Result before any repository call is made.
            if (paramsEmpty(method, phoneNumber)) throw Exception("Invalid params")
            // getOrThrow rethrows a repository failure so runCatching records it as the emitted
            // failure.
            registrationRepository.verifyCustomerPhone(method, phoneNumber).map { dto ->
                dto.mapToPhoneRegistrationUiModel()
            }.getOrThrow()
        }
        emit(result)
    }
}
