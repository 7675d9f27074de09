/*
 * Forwards an edit-profile button tap to the view model as a callback.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

class ProfileEditProfileButtonClick(private val viewModel: ProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onEditProfileButtonClick()
    }
}
