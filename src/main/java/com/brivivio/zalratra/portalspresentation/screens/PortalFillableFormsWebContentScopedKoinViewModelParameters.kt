/*
 * Each call wraps the single non-null value in a new Koin ParametersHolder, so it fits wherever a
 * parameters-supplying function is expected.
 */
package com.brivivio.zalratra.portalspresentation.screens

import org.koin.core.parameter.ParametersHolder

class PortalFillableFormsWebContentScopedKoinViewModelParameters<ParamB: Any>(
    private val parameters: ParamB
) : () -> ParametersHolder {
    override operator fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
