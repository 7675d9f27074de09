/*
 * Implements the QA screen provider by passing each composable entry point to its concrete screen:
 * the QA root, the design-system component list, and one component's detail screen.
 */
package com.brivivio.zalratra.qaimpl.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.qa.presentation.QaScreenProvider
import com.brivivio.zalratra.qa.presentation.model.Component
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.ComponentListScreenImpl
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.ComponentScreenImpl

class QaScreenProviderImpl: QaScreenProvider {
    /**
     * The fully qualified call reaches the package-level QaScreen composable, because an
     * unqualified name would resolve to this override and recurse.
     */
    @Composable
    override fun QaScreen(
        navigator: ScreenNavigator,
        onClose: () -> Unit
    ) = com.brivivio.zalratra.qaimpl.presentation.QaScreen(navigator, onClose)

    @Composable
    override fun UiComponentsScreen(
        onNavigateUp: () -> Unit,
        onNavigateToComponent: (Component) -> Unit
    ) = ComponentListScreenImpl(onNavigateUp, onNavigateToComponent)

    /**
     * ComponentScreenImpl takes the callback first, so the arguments are reordered.
     */
    @Composable
    override fun UiComponentScreen(
        component: Component,
        onNavigateUp: () -> Unit
    ) = ComponentScreenImpl(onNavigateUp, component)
}
