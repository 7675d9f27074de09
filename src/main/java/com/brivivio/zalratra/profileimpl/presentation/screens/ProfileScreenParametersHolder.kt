/*
 * Supplies a Koin ParametersHolder holding parameters as its only value; each call builds a new
 * holder, and a null parameter still becomes one element.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import org.koin.core.parameter.ParametersHolder

private class ProfileScreenParametersHolder(
    private val parameters: Any?
) : Function0<ParametersHolder> {
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
