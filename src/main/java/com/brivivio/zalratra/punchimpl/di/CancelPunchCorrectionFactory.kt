/*
 * Builds a CancelPunchCorrectionUseCase on demand as a Koin definition function, taking the scope
 * to resolve from and returning the new instance typed as Any.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.CancelPunchCorrectionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Factory for CancelPunchCorrectionUseCase
 *
 * It manually resolves dependencies using Koin's get().
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class CancelPunchCorrectionFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each call constructs a fresh use case; the PunchRepository lookup has no qualifier, so Koin
     * throws if no unqualified binding for that type can be found from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        CancelPunchCorrectionUseCase(
            punchRepository = scope.get<PunchRepository>(qualifier = null, parameters = null),
        )
}
