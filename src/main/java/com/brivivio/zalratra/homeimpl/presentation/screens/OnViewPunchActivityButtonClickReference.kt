/*
 * Adapts a HomeScreenContract, fixed at construction, into a no-argument function calling
 * onViewPunchActivityButtonClick.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnViewPunchActivityButtonClickReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onViewPunchActivityButtonClick()
    }
}
