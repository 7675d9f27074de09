/*
 * A separate class with the same forwarding to toggleEnvironmentChangeVisibility as
 * ToggleEnvironmentChangeVisibilityAction.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class ToggleEnvironmentChangeVisibilityAction2(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleEnvironmentChangeVisibility()
    }
}
