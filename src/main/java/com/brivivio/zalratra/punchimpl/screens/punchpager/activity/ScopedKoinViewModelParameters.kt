/*
 * Wraps one value as a function that builds a new Koin ParametersHolder holding just that value on
 * every call.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity

import org.koin.core.parameter.ParametersHolder

internal class ScopedKoinViewModelParameters(private val parameters: Any) : (() -> ParametersHolder) {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
