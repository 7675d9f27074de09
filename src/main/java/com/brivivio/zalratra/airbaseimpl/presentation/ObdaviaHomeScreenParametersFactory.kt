/*
 * Produces a Koin ParametersHolder that wraps the single stored value, null included, on every
 * invocation.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import org.koin.core.parameter.ParametersHolder

private class ObdaviaHomeScreenParametersFactory(
    private val parameters: Any?,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
