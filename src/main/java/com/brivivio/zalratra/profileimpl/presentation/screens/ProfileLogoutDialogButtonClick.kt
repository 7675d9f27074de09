/*
 * Forwards a logout dialog button tap to the view model as a callback.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

class ProfileLogoutDialogButtonClick(private val viewModel: ProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onLogoutDialogButtonClick()
    }
}
