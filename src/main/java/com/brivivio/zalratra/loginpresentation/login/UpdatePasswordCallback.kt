package com.brivivio.zalratra.loginpresentation.login

/**
 * Passes each password edit to the view model unchanged, empty strings included.
 */
internal class UpdatePasswordCallback(private val viewModel: LoginViewModel) : (String) -> Unit {
    override fun invoke(p1: String) {
        viewModel.onUpdatePassword(p1)
    }
}
