/*
 * Wraps one nullable value as a factory returning a fresh Koin ParametersHolder holding it.
 */
package com.brivivio.zalratra.forceupgradepresentation.screen

import org.koin.core.parameter.ParametersHolder

private class ScopedKoinViewModelParameters(
    private val parameters: Any?
) : () -> ParametersHolder {

    override fun invoke() =
        ParametersHolder(mutableListOf(parameters))
}
