/*
 * Supplies Koin view model parameters lazily. Each call builds a new ParametersHolder that holds
 * the single stored value, including when it is null.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.verificationmethod

import org.koin.core.parameter.ParametersHolder

internal class ScopedKoinViewModelParams(
    private val parameters: Any?,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
