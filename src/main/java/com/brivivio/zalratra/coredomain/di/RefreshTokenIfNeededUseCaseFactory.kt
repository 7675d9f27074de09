package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.AppDataRepository
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenIfNeededUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.RefreshUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: scope is the resolving scope and parameters the caller's, which are ignored.
 * Each dependency must be registered in the scope, or get throws.
 */
class RefreshTokenIfNeededUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        val repository = scope.get<AppDataRepository>()
        val getUserSessionUseCase = scope.get<GetUserSessionUseCase>()
        val refreshUserSessionUseCase = scope.get<RefreshUserSessionUseCase>()
        return RefreshTokenIfNeededUseCase(
            appDataRepository = repository,
            getUserSessionUseCase = getUserSessionUseCase,
            refreshUserSessionUseCase = refreshUserSessionUseCase,
        )
    }
}
