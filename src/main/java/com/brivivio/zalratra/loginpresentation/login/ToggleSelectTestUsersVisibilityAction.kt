/*
 * Function object that forwards each no-argument call to
 * LoginViewModel.toggleSelectTestUsersVisibility.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class ToggleSelectTestUsersVisibilityAction(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleSelectTestUsersVisibility()
    }
}
