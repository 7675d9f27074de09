/*
 * Builds a GetPunchEventByIdUseCase as a Koin definition function around the punch repository
 * resolved from the given scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchEventByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Factory for GetPunchEventByIdUseCase
 *
 * It manually resolves dependencies using Koin's get().
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class GetPunchEventByIdFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each call allocates a new use case; a missing PunchRepository binding makes scope.get throw
     * rather than return null.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        GetPunchEventByIdUseCase(
            punchRepository = scope.get<PunchRepository>(qualifier = null, parameters = null),
        )
}
