/*
 * Gives Koin a parameters holder containing the single stored value, built anew on every
 * invocation.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

import org.koin.core.parameter.ParametersHolder

class PunchCardScopedKoinParameters(private val parameters: Any) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
