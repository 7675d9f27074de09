/*
 * Builds a new Koin ParametersHolder on each call, holding only the one given value.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

import org.koin.core.parameter.ParametersHolder

class KoinParameters(private val parameters: Any) : () -> ParametersHolder {
    override fun invoke() = ParametersHolder(mutableListOf<Any?>(parameters))
}
