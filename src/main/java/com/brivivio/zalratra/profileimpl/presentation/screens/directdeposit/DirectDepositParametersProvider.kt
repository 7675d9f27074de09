/*
 * Supplies Koin with a ParametersHolder that carries one optional value.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.directdeposit

import org.koin.core.parameter.ParametersHolder

internal class DirectDepositParametersProvider(private val parameters: Any?) : () -> ParametersHolder {

    /**
     * Builds a new holder on every call, and a null value still takes one slot.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
