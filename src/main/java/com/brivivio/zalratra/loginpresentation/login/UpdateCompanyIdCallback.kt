/*
 * Function object that passes each new company id string unchanged to
 * LoginViewModel.onUpdateCompanyId.
 */
package com.brivivio.zalratra.loginpresentation.login

internal class UpdateCompanyIdCallback(private val viewModel: LoginViewModel) : (String) -> Unit {
    override fun invoke(newCompanyId: String) {
        viewModel.onUpdateCompanyId(newCompanyId)
    }
}
