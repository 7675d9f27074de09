/*
 * Exposes the contract's punch errors handler as a no-argument function value.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class OnViewPunchErrorsButtonClick(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override operator fun invoke() =
        contract.onViewPunchErrorsButtonClick()
}
