/*
 * Holds fixed composable lambdas for the component list screen. One draws a search icon as leading
 * content. The other is a preview that renders ComponentListContent with every component, the
 * search text "Pcty" and a proxy implementing the screen's contract.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.corepresentation.components.list.PctyLeadingContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.qa.presentation.model.Component

import java.lang.reflect.Proxy

/**
 * Singleton composition lambdas for the component list screen.
 */
object `ComposableSingletons$ComponentListScreenKt` {
    /**
     * Draws the search drawable as an icon inside the leading-content receiver scope.
     */
    internal val lambda85808228: @Composable PctyLeadingContent.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_search),
        )
    }

    /**
     * The state lists all Component entries even though the search text is "Pcty". It is built
     * directly, so the view model's name filter is never applied.
     */
    internal val lambda1448649673: @Composable () -> Unit = {
        val uiState = ComponentListViewModel.UiState(
            components = Component.entries,
            searchBarValue = "Pcty",
        )

        // Preview contract whose calls are handled by a no-op invocation handler
        val contract = Proxy.newProxyInstance(
            ComponentListScreenContract::class.java.classLoader,
            arrayOf(ComponentListScreenContract::class.java),
            ContractPreviewInvocationHandler(ComponentListScreenContract::class.java),
        ) as ComponentListScreenContract

        ComponentListContent(uiState, contract)
    }
}
