/*
 * Builds a GetPunchCorrectionByEventIdUseCase as a Koin definition function that receives only the
 * punch repository.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchCorrectionByEventIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Factory for GetPunchCorrectionByEventIdUseCase
 *
 * It manually resolves dependencies using Koin's get().
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class GetPunchCorrectionByEventIdFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The single dependency is looked up by type with a null qualifier; the constructed use case
     * is returned as Any, so the caller casts it back before use.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        GetPunchCorrectionByEventIdUseCase(
            punchRepository = scope.get<PunchRepository>(qualifier = null, parameters = null),
        )
}
