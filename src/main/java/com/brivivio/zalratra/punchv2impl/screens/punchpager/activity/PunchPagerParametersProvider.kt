package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity

import org.koin.core.parameter.ParametersHolder

/**
 * Builds the Koin parameter set for [PunchPagerActivityViewModel] from
 * a single [parameters] value.
 */
internal class PunchPagerParametersProvider(
    private val parameters: Any?
) : () -> ParametersHolder {
    /**
     * A null value still gives a holder with one null entry, not an empty one.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
