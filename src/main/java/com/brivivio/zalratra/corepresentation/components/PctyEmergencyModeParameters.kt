/*
 * Supplies Koin parameters: each call wraps the stored value, which may be null, in a new
 * one-element ParametersHolder.
 */
package com.brivivio.zalratra.corepresentation.components

import org.koin.core.parameter.ParametersHolder

internal class PctyEmergencyModeParameters(objectName: Any?) : () -> ParametersHolder {
    private val parameters = objectName
    override fun invoke(): ParametersHolder {
        return ParametersHolder(
            mutableListOf(parameters),
        )
    }
}
