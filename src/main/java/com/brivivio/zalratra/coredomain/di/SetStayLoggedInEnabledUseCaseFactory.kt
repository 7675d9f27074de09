/*
 * Builds a SetStayLoggedInEnabledUseCase for Koin over the UserSettingsRepository resolved from
 * the scope. The stay-logged-in read factory uses the same type.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.SetStayLoggedInEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetStayLoggedInEnabledUseCaseFactory : (Scope, ParametersHolder) -> SetStayLoggedInEnabledUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetStayLoggedInEnabledUseCase {
        // Koin throws here if that repository is not defined.
        val repository = scope.get<UserSettingsRepository>()
        return SetStayLoggedInEnabledUseCase(repository)
    }
}
