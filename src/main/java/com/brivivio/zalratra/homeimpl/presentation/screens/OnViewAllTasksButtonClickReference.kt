/*
 * Adapts a HomeScreenContract, fixed at construction, into a no-argument function calling
 * onViewAllTasksButtonClick.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnViewAllTasksButtonClickReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onViewAllTasksButtonClick()
    }
}
