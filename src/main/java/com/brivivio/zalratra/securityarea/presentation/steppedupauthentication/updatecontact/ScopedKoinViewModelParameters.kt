/*
 * Wraps one value, possibly null, as a function that builds a new Koin ParametersHolder on each
 * call.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.updatecontact

import org.koin.core.parameter.ParametersHolder

class ScopedKoinViewModelParameters(
    private val parameters: Any?
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
