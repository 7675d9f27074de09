/*
 * Wraps the view model's banner-close handler as a zero-argument callback that forwards each call.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

private class ProfileScreenBannerCloseCallback(
    private val viewModel: ProfileViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onBannerCloseButtonClick()
    }
}
