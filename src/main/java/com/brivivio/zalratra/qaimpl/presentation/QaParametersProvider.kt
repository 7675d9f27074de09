package com.brivivio.zalratra.qaimpl.presentation

import org.koin.core.parameter.ParametersHolder

/**
 * Supplies the given parameters to Koin as a [ParametersHolder].
 */
internal class QaParametersProvider(
    val parameters: Any?,
) : () -> ParametersHolder {
    /**
     * Always a one-element list, so a null parameter still fills index 0 rather than giving an
     * empty holder.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
