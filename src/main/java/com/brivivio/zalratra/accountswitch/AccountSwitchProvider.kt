package com.brivivio.zalratra.accountswitch

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

/**
 * Provider of implementations of the account switch feature.
 */
interface AccountSwitchProvider {

    /**
     * A card component for the account switch feature.
     */
    @Composable
    fun AccountSwitchCard(navigator: ScreenNavigator, onClick: () -> Unit, modifier: Modifier)
}
