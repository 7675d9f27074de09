/*
 * Forwards a profile button click to PayScreenViewModel as a no-argument callback.
 */
package com.brivivio.zalratra.portalspresentation.screens.pay

internal class ProfileButtonHandler(private val viewModel: PayScreenViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.onProfileButtonClick()
    }
}
