/*
 * Function object that passes each received company id string unchanged to
 * LoginViewModel.onSsoLoginClick.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class SsoLoginClickCallback(private val viewModel: LoginViewModel) : (String) -> Unit {
    override fun invoke(companyId: String) {
        viewModel.onSsoLoginClick(companyId)
    }
}
