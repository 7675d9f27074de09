/*
 * Builds an IsStayLoggedInEnabledUseCase for Koin over the UserSettingsRepository from the scope.
 * The matching setter factory resolves the same repository type.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.IsStayLoggedInEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsStayLoggedInEnabledUseCaseFactory : (Scope, ParametersHolder) -> IsStayLoggedInEnabledUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsStayLoggedInEnabledUseCase {
        // Koin throws here if no UserSettingsRepository is defined.
        val repository = scope.get<UserSettingsRepository>()
        return IsStayLoggedInEnabledUseCase(repository)
    }
}
