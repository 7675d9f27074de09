package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.verificationmethod

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.ParametersHolder

/**
 * Lambda passed to Koin to pass extra parameters to ViewModel.
 */
internal class ScopedViewModelParameters(
    private val parameters: Any
) : ParametersDefinition {
    /**
     * Wraps the single value as the only parameter. A new holder is built on every call.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
