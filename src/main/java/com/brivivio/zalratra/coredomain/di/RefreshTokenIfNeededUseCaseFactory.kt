package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.AppDataRepository
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenIfNeededUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.RefreshUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: p1 is the resolving scope and p2 the caller's parameters, which are ignored.
 * Each dependency must be registered in the scope, or get throws.
 */
class RefreshTokenIfNeededUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        val repository = p1.get<AppDataRepository>()
        val getUserSessionUseCase = p1.get<GetUserSessionUseCase>()
        val refreshUserSessionUseCase = p1.get<RefreshUserSessionUseCase>()
        return RefreshTokenIfNeededUseCase(
            appDataRepository = repository,
            getUserSessionUseCase = getUserSessionUseCase,
            refreshUserSessionUseCase = refreshUserSessionUseCase,
        )
    }
}
