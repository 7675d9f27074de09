/*
 * Serves as the use case's result by handing back the repository's saveLoginParamsEvent flow
 * unchanged; it has no filtering, mapping or state of its own.
 */
package com.brivivio.zalratra.authenticationimpl.domain

import com.brivivio.zalratra.authenticationapi.domain.model.LoginWithParamsEvent
import com.brivivio.zalratra.authenticationapi.domain.usecase.GetLoginParamsUseCase
import kotlinx.coroutines.flow.Flow

internal class GetLoginParamsUseCaseImpl(
    private val loginRepository: LoginRepository,
) : GetLoginParamsUseCase {
    override fun invoke(): Flow<LoginWithParamsEvent> = loginRepository.saveLoginParamsEvent
}
