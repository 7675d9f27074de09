/*
 * Builds a GetSamlForLinkUseCase for Koin from the WebDeepLinkRepository resolved out of the given
 * scope. The knowledge-base factory resolves the same repository type.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.WebDeepLinkRepository
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSamlForLinkUseCaseFactory : (Scope, ParametersHolder) -> GetSamlForLinkUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSamlForLinkUseCase {
        val repository = scope.get<WebDeepLinkRepository>()
        return GetSamlForLinkUseCase(repository)
    }
}
