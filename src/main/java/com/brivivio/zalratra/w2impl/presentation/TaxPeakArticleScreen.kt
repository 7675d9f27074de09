/*
 * Renders a deep-link web content screen from the state flow of TaxPeakArticleViewModel. The view
 * model is resolved through Koin in a chosen scope and stored in the current ViewModelStoreOwner.
 * Its loading flag and content are collected with lifecycle awareness. Back navigation goes to the
 * navigator, and reload goes to the view model.
 */
package com.brivivio.zalratra.w2impl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentScreen
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The opt-in covers the Koin internal API that is used through resolveViewModel below.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun TaxPeakArticleScreenInternal(navigator: ScreenNavigator) {
    // Resolve the view model from the global or the user session Koin scope
    val scope: Scope =
        if (TaxPeakArticleViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // If no owner is present in the composition, checkNotNull throws IllegalStateException with
    // this message, so this screen must be hosted under a ViewModelStoreOwner.
    val viewModelStoreOwner: ViewModelStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    // The view model is resolved against the owner's ViewModelStore, so later recompositions get
    // the instance already held there instead of a new one. The remaining null arguments are left
    // unset.
    val viewModel: TaxPeakArticleViewModel =
        resolveViewModel(
            TaxPeakArticleViewModel::class,
            viewModelStoreOwner.viewModelStore,
            null,
            defaultExtras(viewModelStoreOwner),
            null,
            scope,
            null,
        )
    // Collection pauses while the lifecycle is below STARTED, and each new state triggers a
    // recomposition.
    val webContentState by viewModel.uiState.collectAsStateWithLifecycle()
    // The loading flag and the content are read from the same state value, so they always match
    // each other.
    val isLoading = webContentState.isLoading
    val screenData = webContentState.webContentData
    val title = stringResource(CorePresentationR.string.knowledgebase_title)

    // loadScreen is passed as the reload callback rather than called here, so recomposition alone
    // never invokes it; the view model loads once when it is created.
    DeepLinkWebContentScreen(
        isLoading = isLoading,
        data = screenData,
        deeplinkFallbackUrl = title,
        onNavigateBack = navigator::navigateUp,
        onReload = viewModel::loadScreen,
    )
}
