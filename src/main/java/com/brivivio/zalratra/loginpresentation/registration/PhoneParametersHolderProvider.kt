package com.brivivio.zalratra.loginpresentation.registration

import org.koin.core.parameter.ParametersHolder

/**
 * Supplies the Koin view model parameters as a single-value ParametersHolder.
 */
internal class PhoneParametersHolderProvider(
    private val parameters: Any?,
) : () -> ParametersHolder {
    /**
     * A new holder is built on every call, and a null parameter is kept as a single entry.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
