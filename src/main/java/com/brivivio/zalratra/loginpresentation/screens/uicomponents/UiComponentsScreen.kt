package com.brivivio.zalratra.loginpresentation.screens.uicomponents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.qa.presentation.QaScreenProvider
import com.brivivio.zalratra.qa.presentation.model.Component
import org.koin.core.scope.Scope

/**
 * Resolves a QaScreenProvider from the injector, then hands both navigation callbacks unchanged to
 * the provider's UiComponentsScreen.
 */
@Composable
internal fun UiComponentsScreen(
    onNavigateToComponent: (Component) -> Unit,
    onNavigateUp: () -> Unit,
) {
    // Session-bound types resolve from the user-session scope, everything else from the global scope
    val sessionScope: Scope = if (QaScreenProvider::class is UserSessionScope) {
        Injector.userSessionScope
    } else {
        Injector.globalScope
    }
    // Keyed on the scope, so recomposition reuses the provider and a lookup happens only when the
    // scope changes.
    val provider = remember(key1 = null, key2 = sessionScope) {
        sessionScope.get<QaScreenProvider>(QaScreenProvider::class, null)
    }
    provider.UiComponentsScreen(onNavigateUp, onNavigateToComponent)
}
