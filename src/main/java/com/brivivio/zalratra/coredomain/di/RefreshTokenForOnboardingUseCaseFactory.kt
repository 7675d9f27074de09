/*
 * Wires a RefreshTokenForOnboardingUseCase for Koin from the scope's GetUserSessionUseCase and
 * RefreshTokenIfNeededUseCase. The call-site parameters are ignored.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.RefreshTokenForOnboardingUseCase
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenIfNeededUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RefreshTokenForOnboardingUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        val getUserSessionUseCase = scope.get<GetUserSessionUseCase>()
        // When RefreshTokenIfNeededUseCaseFactory supplies this type, resolving it also pulls
        // AppDataRepository, GetUserSessionUseCase and RefreshUserSessionUseCase from the scope.
        val refreshTokenIfNeededUseCase = scope.get<RefreshTokenIfNeededUseCase>()
        return RefreshTokenForOnboardingUseCase(
            getUserSessionUseCase = getUserSessionUseCase,
            refreshTokenIfNeededUseCase = refreshTokenIfNeededUseCase
        )
    }
}
