/*
 * Exposes the contract's punch activity handler as a no-argument function value.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class OnViewPunchActivityButtonClick(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override operator fun invoke() =
        contract.onViewPunchActivityButtonClick()
}
