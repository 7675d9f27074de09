/*
 * Returns a new Koin ParametersHolder wrapping the one stored value each time it is invoked, so
 * callers needing a parameters lambda get a fresh holder.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost

import org.koin.core.parameter.ParametersHolder

class ParametersHolderProvider(
    private val parameters: Any
) : () -> ParametersHolder {
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
