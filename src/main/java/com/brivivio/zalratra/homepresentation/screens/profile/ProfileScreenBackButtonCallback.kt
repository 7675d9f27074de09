/*
 * Wraps the view model's back-button handler as a zero-argument callback that forwards each call.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

private class ProfileScreenBackButtonCallback(
    private val viewModel: ProfileViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackButtonClick()
    }
}
