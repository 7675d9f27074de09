/*
 * Each call builds a new Koin ParametersHolder whose only entry is the stored value, even when
 * that value is null.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history

import org.koin.core.parameter.ParametersHolder

private class ParametersHolderFactory(
    private val parameters: Any?
) : () -> ParametersHolder {
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
