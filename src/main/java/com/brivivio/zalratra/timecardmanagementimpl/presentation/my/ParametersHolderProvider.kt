/*
 * Supplies a fresh Koin ParametersHolder that wraps the single given value on every call.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.my

import org.koin.core.parameter.ParametersHolder

internal class ParametersHolderProvider(
    private val parameters: Any?
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
