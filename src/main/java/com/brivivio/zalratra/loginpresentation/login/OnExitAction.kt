/*
 * Function object that forwards each no-argument call to LoginViewModel.onExit.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class OnExitAction(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onExit()
    }
}
