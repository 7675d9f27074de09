/*
 * Forwards user name, company id and onboarding flag to the repository's saveLoginParams in the
 * same order, without validating or transforming them.
 */
package com.brivivio.zalratra.authenticationimpl.domain

import com.brivivio.zalratra.authenticationapi.domain.usecase.SaveLoginParamsUseCase

internal class SaveLoginParamsUseCaseImpl(
    private val loginRepository: LoginRepository,
) : SaveLoginParamsUseCase {

    override operator fun invoke(
        userName: String,
        companyId: String,
        isOnboardingUser: Boolean,
    ) {
        loginRepository.saveLoginParams(userName, companyId, isOnboardingUser)
    }
}
