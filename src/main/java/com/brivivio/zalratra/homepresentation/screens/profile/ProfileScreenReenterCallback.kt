/*
 * Wraps the view model's screen-reenter handler as a zero-argument callback that forwards each
 * call.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

private class ProfileScreenReenterCallback(
    private val viewModel: ProfileViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onScreenReenter()
    }
}
