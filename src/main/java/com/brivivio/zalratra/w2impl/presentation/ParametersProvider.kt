/*
 * Each invocation returns a new Koin ParametersHolder that wraps the one stored value, even when
 * that value is null.
 */
package com.brivivio.zalratra.w2impl.presentation

import org.koin.core.parameter.ParametersHolder

class ParametersProvider(private val parameters: Any?): () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
