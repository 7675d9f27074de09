package com.brivivio.zalratra.homeimpl.presentation.screens

/**
 * Class used to create a lambda that other functions can
 * invoke when a screen is re-entered
 */
internal class ScreenReenterAction(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        // Each call forwards to the view model and keeps no state here.
        viewModel.onScreenReenter()
    }
}
