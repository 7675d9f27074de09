package com.brivivio.zalratra.onboardingpresentation.welcometopics

import org.koin.core.parameter.ParametersHolder

internal class ParametersHolderProvider(
    private val parameters: Any?
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(
            mutableListOf(
                parameters
            )
        )
    }
}
