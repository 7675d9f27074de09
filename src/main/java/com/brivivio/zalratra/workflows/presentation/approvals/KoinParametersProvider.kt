/*
 * Supplies Koin parameters on demand, wrapping the one stored value, even null, in a new
 * ParametersHolder on each call.
 */
package com.brivivio.zalratra.workflows.presentation.approvals

import org.koin.core.parameter.ParametersHolder

internal class KoinParametersProvider(private val parameters: Any?) : Function0<ParametersHolder> {
    override operator fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
