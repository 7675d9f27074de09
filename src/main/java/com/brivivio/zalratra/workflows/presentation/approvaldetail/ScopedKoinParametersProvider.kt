/*
 * Wraps one value as a Koin ParametersHolder, building a fresh holder each time it is invoked.
 */
package com.brivivio.zalratra.workflows.presentation.approvaldetail

import org.koin.core.parameter.ParametersHolder

class ScopedKoinParametersProvider(private val parameters: Any?) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
