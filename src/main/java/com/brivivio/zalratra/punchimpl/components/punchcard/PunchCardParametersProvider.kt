/*
 * Supplies a Koin ParametersHolder that wraps the single given value, and builds a new holder on
 * each invocation.
 */
package com.brivivio.zalratra.punchimpl.components.punchcard

import org.koin.core.parameter.ParametersHolder

internal class PunchCardParametersProvider(
    private val parameters: Any,
) : () -> ParametersHolder {
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
