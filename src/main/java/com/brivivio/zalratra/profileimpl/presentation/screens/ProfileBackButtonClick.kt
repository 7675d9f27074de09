/*
 * Forwards a back-button tap to the view model as a plain callback.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

class ProfileBackButtonClick(private val viewModel: ProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onBackButtonClick()
    }
}
