/*
 * Wraps one value in a Koin ParametersHolder, building a new holder on every call so it can serve
 * as a parameters lambda.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history

import org.koin.core.parameter.ParametersHolder

internal class PaymentHistoryParametersFactory<out TParams : Any>(
    private val parameters: TParams
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf<Any?>(parameters))
    }
}
