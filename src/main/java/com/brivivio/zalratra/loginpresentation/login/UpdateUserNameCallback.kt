package com.brivivio.zalratra.loginpresentation.login

/**
 * Passes each user name edit to the view model unchanged, empty strings included.
 */
internal class UpdateUserNameCallback(private val viewModel: LoginViewModel) : (String) -> Unit {
    override fun invoke(p1: String) {
        viewModel.onUpdateUserName(p1)
    }
}
