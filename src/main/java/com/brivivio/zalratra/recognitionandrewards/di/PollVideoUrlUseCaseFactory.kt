/*
 * Builds PollVideoUrlUseCase for Koin around the FetchLegacyVideoUrlUseCase resolved from the
 * scope.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.coredomain.usecases.FetchLegacyVideoUrlUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.PollVideoUrlUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PollVideoUrlUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Resolved before construction, so a missing binding stops here and no PollVideoUrlUseCase
        // is made.
        val fetchLegacyVideoUrlUseCase: FetchLegacyVideoUrlUseCase = scope.get(FetchLegacyVideoUrlUseCase::class, null, null)
        return PollVideoUrlUseCase(fetchLegacyVideoUrlUseCase)
    }
}
