/*
 * Wraps one fixed value, which may be null, as the single entry of a fresh Koin parameter list
 * each time it is invoked.
 */
package com.brivivio.zalratra.documentscanner.impl.presentation

import org.koin.core.parameter.ParametersHolder

internal class DocumentScannerFallbackParametersProvider(private val parameters: Any?) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
