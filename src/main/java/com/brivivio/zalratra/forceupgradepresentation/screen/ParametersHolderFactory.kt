package com.brivivio.zalratra.forceupgradepresentation.screen

import org.koin.core.parameter.ParametersHolder

/**
 * A factory for creating a parameterized ParametersHolder instance as a lambda
 */
private class ParametersHolderFactory(private val parameters: Any?): () -> ParametersHolder {
    /**
     * Each call builds a new holder wrapping the single, possibly null, parameter.
     */
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
