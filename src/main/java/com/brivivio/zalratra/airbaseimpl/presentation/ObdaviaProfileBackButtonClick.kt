/*
 * Adapts the view model's back button handler into a no-argument callback.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

private class ObdaviaProfileBackButtonClick(private val viewModel: ObdaviaProfileViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.onBackButtonClick()
    }
}
