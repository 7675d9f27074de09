/*
 * Wraps parameters as the sole entry of a fresh Koin ParametersHolder on each call, null included.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.catalog

import org.koin.core.parameter.ParametersHolder

private class RewardsCatalogParameters(private val parameters: Any?) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }

}
