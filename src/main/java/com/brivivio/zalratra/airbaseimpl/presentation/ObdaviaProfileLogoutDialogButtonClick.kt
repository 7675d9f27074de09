/*
 * Adapts the view model's logout dialog button handler into a no-argument callback.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

private class ObdaviaProfileLogoutDialogButtonClick(private val viewModel: ObdaviaProfileViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.onLogoutDialogButtonClick()
    }
}
