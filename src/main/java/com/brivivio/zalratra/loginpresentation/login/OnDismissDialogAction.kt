/*
 * Function object that forwards each no-argument call to LoginViewModel.onDismissDialog.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class OnDismissDialogAction(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onDismissDialog()
    }
}
