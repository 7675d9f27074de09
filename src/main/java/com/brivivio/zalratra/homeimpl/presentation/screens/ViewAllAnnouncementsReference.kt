/*
 * Function object that calls the contract's onViewAllAnnouncementsButtonClick on each invocation.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class ViewAllAnnouncementsReference(
    private val contract: HomeScreenContract,
) : () -> Unit {

    override fun invoke() {
        contract.onViewAllAnnouncementsButtonClick()
    }
}
