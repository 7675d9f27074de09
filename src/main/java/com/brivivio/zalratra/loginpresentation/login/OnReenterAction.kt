/*
 * Function object that forwards each no-argument call to LoginViewModel.onReenter.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class OnReenterAction(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onReenter()
    }
}
