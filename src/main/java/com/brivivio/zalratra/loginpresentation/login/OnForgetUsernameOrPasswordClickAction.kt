/*
 * Function object that forwards each no-argument call to
 * LoginViewModel.onForgetUsernameOrPasswordClick.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class OnForgetUsernameOrPasswordClickAction(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onForgetUsernameOrPasswordClick()
    }
}
