/*
 * Wraps one value, which may be null, as a function that returns a Koin ParametersHolder
 * containing it.
 */
package com.brivivio.zalratra.documentscannerimpl.presentation

import org.koin.core.parameter.ParametersHolder

internal class DocumentScannerFallbackScreenParameters(private val parameters : Any?) :
    () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
