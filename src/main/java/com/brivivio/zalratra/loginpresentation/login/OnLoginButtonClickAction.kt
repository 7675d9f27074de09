/*
 * Function object that forwards each no-argument call to LoginViewModel.onLoginButtonClick.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class OnLoginButtonClickAction(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onLoginButtonClick()
    }
}
