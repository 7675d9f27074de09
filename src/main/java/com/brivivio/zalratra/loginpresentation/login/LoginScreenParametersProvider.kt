package com.brivivio.zalratra.loginpresentation.login

import org.koin.core.parameter.ParametersHolder

/**
 * Holds one parameter, which may be null. Each call builds a new holder.
 */
class LoginScreenParametersProvider(
    private val parameters: Any?,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        // Wraps the parameters for Koin view model creation.
        return ParametersHolder(mutableListOf(parameters))
    }
}
