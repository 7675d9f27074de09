/*
 * Creates a GetAvailableEnvironmentsUseCase for Koin around the ApiEnvironmentRepository resolved
 * from the scope. ChangeApiEnvironmentUseCaseFactory resolves the same repository type. The
 * parameters are unused.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredomain.usecases.GetAvailableEnvironmentsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetAvailableEnvironmentsUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        val repository = scope.get<ApiEnvironmentRepository>()
        return GetAvailableEnvironmentsUseCase(repository)
    }
}
