package com.brivivio.zalratra.homeimpl.presentation.screens

import org.koin.core.parameter.ParametersHolder

// Class to return parameters to provide to the view model
// via koinViewModel function
internal class KoinViewModelParametersProvider(private val parameters: Any) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        // Each call builds a new holder that wraps the single parameter.
        return ParametersHolder(mutableListOf(parameters))
    }

}
