/*
 * Supplies Koin parameters on demand, wrapping the stored value as a single parameter.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.workspacesettings

import org.koin.core.parameter.ParametersHolder

private class ScopedKoinViewModelParameters(private val parameters: Any) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        // Each call builds a new holder.
        return ParametersHolder(mutableListOf(parameters))
    }
}
