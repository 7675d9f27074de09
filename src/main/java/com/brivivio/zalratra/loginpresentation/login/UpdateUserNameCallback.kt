/*
 * Function object that passes each new user name string unchanged to
 * LoginViewModel.onUpdateUserName.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class UpdateUserNameCallback(private val viewModel: LoginViewModel) : (String) -> Unit {
    override fun invoke(newUserName: String) {
        viewModel.onUpdateUserName(newUserName)
    }
}
