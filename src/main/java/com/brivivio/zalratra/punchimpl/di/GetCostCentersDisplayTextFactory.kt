/*
 * Builds a GetCostCentersDisplayTextUseCase as a Koin definition function whose only dependency is
 * the cost center repository.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCentersDisplayTextUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Factory for GetCostCentersDisplayTextUseCase
 *
 * It manually resolves dependencies using Koin's get().
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class GetCostCentersDisplayTextFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Every invocation yields a separate use case object; whether the repository inside it is
     * shared between them depends on how CostCentersRepository is declared in the scope, not on
     * this factory.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        GetCostCentersDisplayTextUseCase(
            costCentersRepository = scope.get<CostCentersRepository>(qualifier = null, parameters = null),
        )
}
