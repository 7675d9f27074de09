/*
 * Function object that calls the contract's onShowAllGroupsClick when invoked.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class ShowAllGroupsReference(
    private val contract: HomeScreenContract,
) : () -> Unit {

    override fun invoke() {
        contract.onShowAllGroupsClick()
    }
}
