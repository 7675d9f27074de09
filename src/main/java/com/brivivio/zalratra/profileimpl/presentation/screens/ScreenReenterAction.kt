/*
 * Invoking it calls the view model's onScreenReenter.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

private class ScreenReenterAction(private val viewModel: ProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onScreenReenter()
    }
}
