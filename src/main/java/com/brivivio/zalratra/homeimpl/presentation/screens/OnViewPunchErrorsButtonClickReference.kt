/*
 * Adapts a HomeScreenContract, fixed at construction, into a no-argument function calling
 * onViewPunchErrorsButtonClick.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnViewPunchErrorsButtonClickReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onViewPunchErrorsButtonClick()
    }
}
