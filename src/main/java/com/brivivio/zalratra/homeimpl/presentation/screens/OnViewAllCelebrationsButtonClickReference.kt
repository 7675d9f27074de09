/*
 * Adapts a HomeScreenContract, fixed at construction, into a no-argument function calling
 * onViewAllCelebrationsButtonClick.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnViewAllCelebrationsButtonClickReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onViewAllCelebrationsButtonClick()
    }
}
