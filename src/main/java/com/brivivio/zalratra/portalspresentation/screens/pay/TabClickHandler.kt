/*
 * Forwards the clicked tab's PayTabData to PayScreenViewModel.onTabClick as a one-argument
 * callback.
 */
package com.brivivio.zalratra.portalspresentation.screens.pay

internal class TabClickHandler(private val viewModel: PayScreenViewModel) : (PayTabData) -> Unit {
    override operator fun invoke(tab: PayTabData) {
        viewModel.onTabClick(tab)
    }
}
