/*
 * Adapts the view model's logout dialog dismiss handler into a no-argument callback.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

private class ObdaviaProfileLogoutDialogDismiss(private val viewModel: ObdaviaProfileViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.onLogoutDialogDismiss()
    }
}
