/*
 * Function object that forwards each no-argument call to LoginViewModel.onDismissBanner.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class OnDismissBannerAction(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onDismissBanner()
    }
}
