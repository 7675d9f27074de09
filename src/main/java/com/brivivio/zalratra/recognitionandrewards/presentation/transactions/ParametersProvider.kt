/*
 * Defers building a Koin ParametersHolder around one value until each call.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import org.koin.core.parameter.ParametersHolder

internal fun ParametersProvider(parameters: Any?) = {
    ParametersHolder(mutableListOf(parameters))
}
