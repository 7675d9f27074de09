/*
 * Builds a GetCurrentShiftUseCase as a Koin definition function, giving it the punch repository
 * and a TimeProvider, both resolved from the scope passed in.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCurrentShiftUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Factory for GetCurrentShiftUseCase
 *
 * It manually resolves dependencies using Koin's get().
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class GetCurrentShiftFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The repository is resolved before the time provider; if either type has no unqualified
     * binding, Koin throws and no use case is returned.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        GetCurrentShiftUseCase(
            punchRepository = scope.get<PunchRepository>(qualifier = null, parameters = null),
            timeProvider = scope.get<TimeProvider>(qualifier = null, parameters = null),
        )
}
