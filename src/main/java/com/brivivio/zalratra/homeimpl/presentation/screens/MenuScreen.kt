package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.menu.presentation.MenuScreenProvider
import org.koin.compose.koinInject

@Composable
fun MenuScreen(
    navigateToChatList: () -> Unit,
    navigateToAiAssistant: () -> Unit,
    navigateToProfile: () -> Unit,
    navigateToPortalItem: (String) -> Unit,
) {
    // Koin scope the provider is resolved from
    val scope = if (UserSessionScope::class.java.isAssignableFrom(MenuScreenProvider::class.java)) {
        // The user session scope is used when the check passes.
        Injector.getUserSessionScope()
    } else {
        // Otherwise the provider comes from the global scope.
        Injector.getGlobalScope()
    }
    // The provider is looked up in whichever scope was chosen above, not in a default scope.
    val screenProvider = koinInject<MenuScreenProvider>(scope = scope)
    // By position, the order in which the provider hands them on to the menu screen
    screenProvider.MenuScreen(
        navigateToChatList,
        navigateToAiAssistant,
        navigateToProfile,
        navigateToPortalItem,
    )
}
