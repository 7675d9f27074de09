/*
 * Wraps one stored value in a new Koin ParametersHolder each time it is invoked, matching a () ->
 * ParametersHolder signature.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.accountdeletion

import org.koin.core.parameter.ParametersHolder

private class AccountDeletionParametersProvider(
    private val parameters: Any,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
