/*
 * Koin definition that produces GetValidCrossCompanyIdsUseCase from the company configuration use
 * case and the user session use case in the scope. The configuration use case is fetched as Any
 * and cast, while the session use case is typed on lookup, and both go straight into the
 * constructor.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetCompanyConfigurationUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetValidCrossCompanyIdsUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetValidCrossCompanyIdsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val rawCompanyConfiguration: Any = scope.get(GetCompanyConfigurationUseCase::class, null, null)
        val getUserSessionUseCase: GetUserSessionUseCase = scope.get(GetUserSessionUseCase::class, null, null)
        // If the resolved object is not a GetCompanyConfigurationUseCase, this cast throws
        // ClassCastException.
        val getCompanyConfigurationUseCase = rawCompanyConfiguration as GetCompanyConfigurationUseCase
        return GetValidCrossCompanyIdsUseCase(getCompanyConfigurationUseCase, getUserSessionUseCase)
    }
}
