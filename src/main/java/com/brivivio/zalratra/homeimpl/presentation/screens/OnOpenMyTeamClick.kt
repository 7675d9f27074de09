/*
 * Exposes the contract's open-my-team handler as a no-argument function value.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class OnOpenMyTeamClick(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override operator fun invoke() =
        contract.onOpenMyTeamClick()
}
