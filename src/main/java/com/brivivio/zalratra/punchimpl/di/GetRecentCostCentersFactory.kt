/*
 * Builds a GetRecentCostCentersUseCase as a Koin definition function with the cost center
 * repository as its sole dependency.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetRecentCostCentersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Factory for GetRecentCostCentersUseCase
 *
 * It manually resolves dependencies using Koin's get().
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class GetRecentCostCentersFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Resolves CostCentersRepository by type with a null qualifier and wraps it in a new use case
     * returned as Any; failure to find the repository propagates as a Koin exception.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        GetRecentCostCentersUseCase(
            costCentersRepository = scope.get<CostCentersRepository>(qualifier = null, parameters = null),
        )
}
