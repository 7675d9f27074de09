package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

import org.koin.core.parameter.ParametersHolder

/**
 * A class that provides parameters for a scoped Koin ViewModel.
 *
 * @param parameters The parameters to be injected into the ViewModel.
 */
class ScopedKoinViewModelParameters(
    val parameters: Any?
) : () -> ParametersHolder {
    /**
     * The value is always wrapped as one element, even when null or a list, so the holder has size
     * 1.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
