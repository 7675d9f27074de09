/*
 * Wraps one nullable value in a function that returns a new Koin ParametersHolder holding it on
 * each call.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

import org.koin.core.parameter.ParametersHolder

class PunchClockParameters(private val parameters: Any?) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
