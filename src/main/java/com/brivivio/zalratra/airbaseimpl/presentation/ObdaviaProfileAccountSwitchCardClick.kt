/*
 * Adapts the view model's account switch card handler into a no-argument callback.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

private class ObdaviaProfileAccountSwitchCardClick(private val viewModel: ObdaviaProfileViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.onAccountSwitchCardClick()
    }
}
