/*
 * Wraps one value as a Koin parameters factory that builds a new holder containing it on each
 * call.
 */
package com.brivivio.zalratra.navigation

import org.koin.core.parameter.ParametersHolder

class NavigationRailScopedKoinParameters(private val parameters: Any?) :
    () -> ParametersHolder {
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
