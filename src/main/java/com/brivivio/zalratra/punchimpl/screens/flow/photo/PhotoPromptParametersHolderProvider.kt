/*
 * Returns a new Koin ParametersHolder holding the one wrapped value on every invocation.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.photo

import org.koin.core.parameter.ParametersHolder

class PhotoPromptParametersHolderProvider(
    private val parameters: Any
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf<Any?>(parameters))
}
