/*
 * Wraps the view model's snackbar-retry handler as a zero-argument callback that forwards each
 * call.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

private class ProfileScreenSnackBarRetryCallback(
    private val viewModel: ProfileViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onSnackBarRetry()
    }
}
