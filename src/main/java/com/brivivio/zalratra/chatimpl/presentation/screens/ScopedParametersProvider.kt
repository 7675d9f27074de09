/*
 * Builds a new Koin ParametersHolder on each call, holding exactly one value: the stored
 * parameters, even when that value is null.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens

import org.koin.core.parameter.ParametersHolder

private class ScopedParametersProvider(
    private val parameters: Any?,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf<Any?>(parameters))
}
