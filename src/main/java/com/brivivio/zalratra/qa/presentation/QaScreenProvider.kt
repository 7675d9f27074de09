/*
 * Declares composable entry points for QA screens: a main screen that receives a navigator, a list
 * of UI components, and a single component's view.
 */
package com.brivivio.zalratra.qa.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.qa.presentation.model.Component

interface QaScreenProvider {
    @Composable
    fun QaScreen(
        navigator: ScreenNavigator,
        onBack: () -> Unit
    )

    /**
     * onComponentClick passes the clicked Component to the caller, which decides what happens
     * next.
     */
    @Composable
    fun UiComponentsScreen(
        onBack: () -> Unit,
        onComponentClick: (component: Component) -> Unit
    )

    @Composable
    fun UiComponentScreen(
        component: Component,
        onBack: () -> Unit
    )
}
