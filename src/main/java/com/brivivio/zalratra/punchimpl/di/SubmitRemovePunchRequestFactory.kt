/*
 * Builds a SubmitRemovePunchRequestUseCase as a Koin definition function backed solely by the
 * punch repository.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.SubmitRemovePunchRequestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Factory for SubmitRemovePunchRequestUseCase
 *
 * It manually resolves dependencies using Koin's get().
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class SubmitRemovePunchRequestFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * A fresh use case is returned as Any on each call; the unqualified PunchRepository lookup
     * throws when no matching definition can be found from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        SubmitRemovePunchRequestUseCase(
            punchRepository = scope.get<PunchRepository>(qualifier = null, parameters = null),
        )
}
