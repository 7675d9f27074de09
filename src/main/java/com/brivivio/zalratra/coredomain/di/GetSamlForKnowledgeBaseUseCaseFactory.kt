/*
 * Builds a GetSamlForKnowledgeBaseUseCase for Koin, wiring in the WebDeepLinkRepository that the
 * given scope supplies.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.WebDeepLinkRepository
import com.brivivio.zalratra.coredomain.usecases.GetSamlForKnowledgeBaseUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSamlForKnowledgeBaseUseCaseFactory : (Scope, ParametersHolder) -> GetSamlForKnowledgeBaseUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSamlForKnowledgeBaseUseCase {
        // Koin throws here if the scope holds no WebDeepLinkRepository definition, so no use case
        // is created in that case.
        val repository = scope.get<WebDeepLinkRepository>()
        return GetSamlForKnowledgeBaseUseCase(repository)
    }
}
