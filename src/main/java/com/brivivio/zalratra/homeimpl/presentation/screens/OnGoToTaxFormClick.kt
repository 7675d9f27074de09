/*
 * Exposes the contract's tax form handler as a no-argument function value.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class OnGoToTaxFormClick(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override operator fun invoke() =
        contract.onGoToTaxFormClick()
}
