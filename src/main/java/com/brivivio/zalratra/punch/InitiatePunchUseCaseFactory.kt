package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.usecases.InitiatePunchUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the punch repository from the Koin scope and wraps it in a new InitiatePunchUseCase,
 * returned as Any for Koin's generic factory signature.
 */
class InitiatePunchUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return InitiatePunchUseCase(
            punchRepository = scope.get()
        )
    }
}
