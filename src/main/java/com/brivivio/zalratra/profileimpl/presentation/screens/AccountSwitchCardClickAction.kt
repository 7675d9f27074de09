/*
 * Forwards a click on the account switch card to the view model's onAccountSwitchCardClick.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

private class AccountSwitchCardClickAction(private val viewModel: ProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onAccountSwitchCardClick()
    }
}
