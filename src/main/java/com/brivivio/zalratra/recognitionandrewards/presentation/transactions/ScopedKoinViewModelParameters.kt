/*
 * Wraps one nullable value as a factory that builds a new Koin ParametersHolder containing just
 * that value on each call.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import org.koin.core.parameter.ParametersHolder

class ScopedKoinViewModelParameters(private val parameters: Any?) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
