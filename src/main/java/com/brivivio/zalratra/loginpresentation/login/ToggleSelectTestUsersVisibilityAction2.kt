/*
 * A separate class with the same forwarding to toggleSelectTestUsersVisibility as
 * ToggleSelectTestUsersVisibilityAction.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class ToggleSelectTestUsersVisibilityAction2(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleSelectTestUsersVisibility()
    }
}
