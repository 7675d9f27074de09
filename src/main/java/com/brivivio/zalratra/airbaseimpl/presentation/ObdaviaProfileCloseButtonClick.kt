/*
 * Adapts the screen contract's close button handler into a no-argument callback.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

private class ObdaviaProfileCloseButtonClick(
    private val contract: ObdaviaProfileScreenContract
) : () -> Unit {
    override fun invoke() {
        contract.onCloseButtonClick()
    }
}
