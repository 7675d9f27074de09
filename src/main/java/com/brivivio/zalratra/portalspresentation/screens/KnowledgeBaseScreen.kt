/*
 * Shows the knowledge base as deep-linked web content. The public screen resolves a localized
 * title and passes it, with the navigator, to a private composable. That composable gets the view
 * model from a Koin scope and collects its UI state. It then feeds the loading flag and content
 * data into DeepLinkWebContentScreen, wiring back navigation to the navigator and reload to the
 * view model's loadScreen.
 */
package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentScreen
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

@Composable
fun KnowledgeBaseScreen(
    navigator: ScreenNavigator
) {
    KnowledgeBaseWebContentScreen(
        navigator = navigator,
        title = stringResource(R.string.knowledgebase_title)
    )
}

@Composable
private fun KnowledgeBaseWebContentScreen(
    navigator: ScreenNavigator,
    title: String,
) {
    // Picks the Koin scope the view model is resolved from
    val scope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(KnowledgeBaseWebContentViewModel::class.java)) {
        // KnowledgeBaseWebContentViewModel implements GlobalViewModel, so this branch is the one
        // taken and the instance lives in the global scope.
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModel = koinViewModel<KnowledgeBaseWebContentViewModel>(scope = scope)

    // Collection pauses while the lifecycle is below STARTED, so a backgrounded screen does not
    // collect updates.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    DeepLinkWebContentScreen(
        isLoading = uiState.isLoading,
        data = uiState.webContentData,
        deeplinkFallbackUrl = title,
        onNavigateBack = navigator::navigateUp,
        onReload = viewModel::loadScreen,
    )
}
