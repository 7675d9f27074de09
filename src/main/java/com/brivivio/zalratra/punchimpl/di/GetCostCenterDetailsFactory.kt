/*
 * Builds a GetCostCenterDetailsUseCase as a Koin definition function, backed by the cost center
 * repository rather than the punch repository.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCenterDetailsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Factory for GetCostCenterDetailsUseCase
 *
 * It manually resolves dependencies using Koin's get().
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class GetCostCenterDetailsFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * A new use case is created per call; the result is typed Any, so the receiver must cast it,
     * and an unbound CostCentersRepository makes the lookup throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        GetCostCenterDetailsUseCase(
            repository = scope.get<CostCentersRepository>(qualifier = null, parameters = null),
        )
}
