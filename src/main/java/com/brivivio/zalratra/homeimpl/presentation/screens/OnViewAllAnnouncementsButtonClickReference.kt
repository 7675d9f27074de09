/*
 * Adapts a HomeScreenContract, fixed at construction, into a no-argument function calling
 * onViewAllAnnouncementsButtonClick.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnViewAllAnnouncementsButtonClickReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onViewAllAnnouncementsButtonClick()
    }
}
