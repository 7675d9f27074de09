/*
 * Wraps the view model's edit-profile handler as a zero-argument callback that forwards each call.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

private class ProfileScreenEditProfileCallback(
    private val viewModel: ProfileViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onEditProfileButtonClick()
    }
}
