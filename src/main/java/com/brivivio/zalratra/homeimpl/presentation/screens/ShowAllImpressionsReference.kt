/*
 * Function object that calls the contract's onShowAllImpressionsClick when invoked.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class ShowAllImpressionsReference(
    private val contract: HomeScreenContract,
) : () -> Unit {

    override fun invoke() {
        contract.onShowAllImpressionsClick()
    }
}
