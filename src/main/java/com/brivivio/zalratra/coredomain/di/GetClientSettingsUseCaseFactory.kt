/*
 * Supplies Koin with a new GetClientSettingsUseCase wired to the CommunityRepository looked up in
 * the calling scope; the parameters holder is not read.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.CommunityRepository
import com.brivivio.zalratra.coredomain.usecases.GetClientSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetClientSettingsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Any = GetClientSettingsUseCase(
        scope.get<CommunityRepository>(),
    )
}
