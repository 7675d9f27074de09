/*
 * Each call wraps the one held value, null included, in a new single-element Koin
 * ParametersHolder.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing

import org.koin.core.parameter.ParametersHolder

class ParametersProvider(private val parameters: Any?) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder =
        ParametersHolder(mutableListOf(parameters))
}
