/*
 * Supplies Koin with a GetEmployeesUseCase built around the CommunityRepository resolved from the
 * given scope, ignoring any parameters passed at injection time.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.CommunityRepository
import com.brivivio.zalratra.coredomain.usecases.GetEmployeesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetEmployeesUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Any = GetEmployeesUseCase(
        scope.get<CommunityRepository>(),
    )
}
