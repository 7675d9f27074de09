/*
 * Function object that passes each new password string unchanged to
 * LoginViewModel.onUpdatePassword.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class UpdatePasswordCallback(private val viewModel: LoginViewModel) : (String) -> Unit {
    override fun invoke(newPassword: String) {
        viewModel.onUpdatePassword(newPassword)
    }
}
