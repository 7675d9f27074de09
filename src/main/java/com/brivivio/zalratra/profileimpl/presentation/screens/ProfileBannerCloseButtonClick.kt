/*
 * Forwards a banner close-button tap to the view model as a callback.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

class ProfileBannerCloseButtonClick(private val viewModel: ProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onBannerCloseButtonClick()
    }
}
