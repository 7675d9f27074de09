/*
 * Builds a GetEsignAgreementsDataUseCase for Koin by resolving its one dependency, a
 * CommonContentRepository, from the scope passed in.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.CommonContentRepository
import com.brivivio.zalratra.coredomain.usecases.GetEsignAgreementsDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetEsignAgreementsDataUseCaseFactory : (Scope, ParametersHolder) -> GetEsignAgreementsDataUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetEsignAgreementsDataUseCase {
        // Koin throws here if the scope has no CommonContentRepository definition, before the use
        // case is built.
        val repository = scope.get<CommonContentRepository>()
        return GetEsignAgreementsDataUseCase(repository)
    }
}
