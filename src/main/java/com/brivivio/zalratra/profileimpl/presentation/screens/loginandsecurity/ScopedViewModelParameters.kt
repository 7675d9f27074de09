/*
 * Supplies Koin view-model parameters on demand: each invocation builds a new ParametersHolder
 * whose list holds exactly the one given value.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

import org.koin.core.parameter.ParametersHolder

class ScopedViewModelParameters(private val parameters: Any?) :
    Function0<ParametersHolder> {

    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
