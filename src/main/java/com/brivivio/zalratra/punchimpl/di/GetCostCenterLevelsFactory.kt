/*
 * Builds a GetCostCenterLevelsUseCase as a Koin definition function from whatever
 * CostCentersRepository the given scope supplies.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCenterLevelsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Factory for GetCostCenterLevelsUseCase
 *
 * It manually resolves dependencies using Koin's get().
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class GetCostCenterLevelsFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Resolves the repository with a null qualifier, so only the default binding of that type is
     * used, then passes it as costCenterRepository and returns the new instance as Any.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        GetCostCenterLevelsUseCase(
            costCenterRepository = scope.get<CostCentersRepository>(qualifier = null, parameters = null),
        )
}
