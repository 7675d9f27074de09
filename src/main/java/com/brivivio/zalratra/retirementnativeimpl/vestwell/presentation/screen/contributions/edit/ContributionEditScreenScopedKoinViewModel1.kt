/*
 * Supplies Koin parameters: each invoke wraps the single stored value, even null, in a new
 * ParametersHolder.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit

import org.koin.core.parameter.ParametersHolder

private class ContributionEditScreenScopedKoinViewModel1(
    private val parameters: Any?,
) : Function0<ParametersHolder> {
    public override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
