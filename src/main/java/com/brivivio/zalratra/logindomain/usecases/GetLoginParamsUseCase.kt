/*
 * Exposes the login repository's saveLoginParamsEvent flow unchanged, so callers observe
 * LoginWithParamsEvent values without holding the repository.
 */
package com.brivivio.zalratra.logindomain.usecases

import com.brivivio.zalratra.coredata.repository.login.LoginRepository
import com.brivivio.zalratra.coredata.repository.login.LoginWithParamsEvent
import kotlinx.coroutines.flow.Flow

class GetLoginParamsUseCase(private val loginRepository: LoginRepository) {
    operator fun invoke(): Flow<LoginWithParamsEvent> = loginRepository.saveLoginParamsEvent
}
