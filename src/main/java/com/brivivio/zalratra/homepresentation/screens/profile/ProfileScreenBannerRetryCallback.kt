/*
 * Wraps the view model's banner-retry handler as a zero-argument callback that forwards each call.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

private class ProfileScreenBannerRetryCallback(
    private val viewModel: ProfileViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onBannerRetryButtonClick()
    }
}
