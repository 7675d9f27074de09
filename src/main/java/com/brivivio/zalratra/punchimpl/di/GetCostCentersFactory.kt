/*
 * Builds a GetCostCentersUseCase as a Koin definition function; despite the use case's name it is
 * wired to PunchRepository, not CostCentersRepository.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCentersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Factory for GetCostCentersUseCase
 *
 * It manually resolves dependencies using Koin's get().
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class GetCostCentersFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Looks up the unqualified PunchRepository in the given scope and returns the new use case as
     * Any for the caller to cast.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        GetCostCentersUseCase(
            repository = scope.get<PunchRepository>(qualifier = null, parameters = null),
        )
}
