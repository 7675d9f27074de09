/*
 * Wraps the single given value, null included, in a new Koin ParametersHolder on every invoke.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list

import org.koin.core.parameter.ParametersHolder

internal class ScopedViewModelParameters(
    private val parameters: Any?,
) : () -> ParametersHolder {
    override operator fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
