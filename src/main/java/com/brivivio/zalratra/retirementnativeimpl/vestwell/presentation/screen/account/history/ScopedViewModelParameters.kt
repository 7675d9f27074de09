package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history

import org.koin.core.parameter.ParametersHolder

/**
 * Supplies a parameters holder wrapping the given parameters for the scoped Koin view model.
 */
private class ScopedViewModelParameters(
    private val parameters: Any
) : Function0<ParametersHolder> {
    /**
     * Builds a new holder on every call, with the given value as its only parameter.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
