/*
 * Function object that forwards each no-argument call to LoginViewModel.onRegisterNewUserClick.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class OnRegisterNewUserClickAction(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onRegisterNewUserClick()
    }
}
