/*
 * Function object that forwards each no-argument call to LoginViewModel.onHelpClick.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class OnHelpClickAction(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onHelpClick()
    }
}
