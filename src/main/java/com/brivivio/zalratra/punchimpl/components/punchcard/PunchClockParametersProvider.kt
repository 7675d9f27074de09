/*
 * Supplies a fresh one-element Koin ParametersHolder containing the given value each time it is
 * invoked.
 */
package com.brivivio.zalratra.punchimpl.components.punchcard

import org.koin.core.parameter.ParametersHolder

class PunchClockParametersProvider(private val parameters: Any) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
