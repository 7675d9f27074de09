/*
 * Function object that forwards each no-argument call to
 * LoginViewModel.toggleEnvironmentChangeVisibility.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class ToggleEnvironmentChangeVisibilityAction(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleEnvironmentChangeVisibility()
    }
}
