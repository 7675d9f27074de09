/*
 * Function object that forwards each no-argument call to
 * LoginViewModel.onSignInWithBiometricsClick.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class OnSignInWithBiometricsClickAction(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onSignInWithBiometricsClick()
    }
}
