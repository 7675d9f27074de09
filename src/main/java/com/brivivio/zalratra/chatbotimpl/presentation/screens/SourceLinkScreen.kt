/*
 * Shows a chatbot source web page, with the given title, inside the shared deep-link web content
 * screen. A SourceViewModel is resolved through Koin with the url as its only parameter. Its UI
 * state drives the loading indicator and the page content, and the screen asks it to load through
 * the onLoadScreen callback.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentScreen
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentSettings
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentTopBarColors
import com.ramcosta.composedestinations.annotation.Destination

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Destination
@Composable
fun SourceLinkScreen(
    navigator: ScreenNavigator,
    title: String,
    url: String,
) {
    // Koin scope the view model is resolved from
    val scope: Scope =
        if (SourceViewModel::class is GlobalViewModel) {
            // A global view model comes from the app-wide scope.
            Injector.getGlobalScope()
        } else {
            // Every other view model is bound to the user session scope.
            Injector.getUserSessionScope()
        }
    // Keyed on url, so the holder lambda changes only when the url does; Koin calls it to supply
    // the url when it creates the view model.
    val parameters: () -> ParametersHolder = remember(url) { { ParametersHolder(mutableListOf<Any?>(url)) } }
    // Throws IllegalStateException with this message when composed outside any
    // ViewModelStoreOwner.
    val viewModelStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    val extras: CreationExtras = defaultExtras(viewModelStoreOwner)
    // No key and no qualifier are passed, so the owner's ViewModelStore keeps one instance of this
    // class and returns it again across recompositions.
    val viewModel =
        resolveViewModel(
            SourceViewModel::class,
            viewModelStoreOwner.viewModelStore,
            null,
            extras,
            null,
            scope,
            parameters,
        )

    // Collection pauses while the lifecycle is below STARTED, and reading value here recomposes
    // the screen on each new state.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val isLoading = uiState.value.isLoading
    val webContentData = uiState.value.webContentData

    DeepLinkWebContentScreen(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        isLoading = isLoading,
        webContentData = webContentData,
        title = title,
        onBack = { navigator.navigateUp() },
        onLoadScreen = {
            viewModel.loadScreen()
        },
        settings =
            DeepLinkWebContentSettings(
                showErrorButton = true,
                topBarColors = DeepLinkWebContentTopBarColors.Light,
            ),
    )
}
