/*
 * Exposes the contract's tax banner close handler as a no-argument function value.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class OnTaxBannerCloseClick(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override operator fun invoke() =
        contract.onTaxBannerCloseClick()
}
