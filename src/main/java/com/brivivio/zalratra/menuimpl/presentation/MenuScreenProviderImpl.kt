/*
 * Supplies the menu screen through the MenuScreenProvider interface and holds no state. It passes
 * its four navigation callbacks unchanged and in the same order to the package-level MenuScreen
 * composable. It is excluded from Kover coverage.
 */
package com.brivivio.zalratra.menuimpl.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.menu.presentation.MenuScreenProvider

@IgnoreByKover
class MenuScreenProviderImpl : MenuScreenProvider {
    @Composable
    override fun MenuScreen(
        navigateToChatList: () -> Unit,
        navigateToAiAssistant: () -> Unit,
        navigateToProfile: () -> Unit,
        navigateToPortalItem: (String) -> Unit
    ) {
        // Qualified so the top-level screen is called instead of this member
        com.brivivio.zalratra.menuimpl.presentation.MenuScreen(
            navigateToChatList,
            navigateToAiAssistant,
            navigateToProfile,
            navigateToPortalItem
        )
    }
}
