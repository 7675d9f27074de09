/*
 * Implements the account switch provider by passing the navigator, click callback and modifier
 * unchanged to the top-level card composable in the card package.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.accountswitch.AccountSwitchProvider
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

@IgnoreByKover
class AccountSwitchProviderImpl : AccountSwitchProvider {

    /**
     * Adds no state or layout of its own, so the caller's modifier reaches the card exactly as
     * given.
     */
    @Composable
    override fun AccountSwitchCard(
        navigator: ScreenNavigator,
        onCardClick: () -> Unit,
        modifier: Modifier
    ) {
        // Qualified so the top-level card composable is called, not this member
        com.brivivio.zalratra.accountswitchimpl.presentation.card.AccountSwitchCard(
            navigator = navigator,
            onCardClick = onCardClick,
            modifier = modifier
        )
    }
}
