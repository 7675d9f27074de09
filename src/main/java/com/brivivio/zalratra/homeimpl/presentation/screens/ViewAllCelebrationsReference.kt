/*
 * Function object that calls the contract's onViewAllCelebrationsButtonClick on each invocation.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class ViewAllCelebrationsReference(
    private val contract: HomeScreenContract,
) : () -> Unit {

    override fun invoke() {
        contract.onViewAllCelebrationsButtonClick()
    }
}
