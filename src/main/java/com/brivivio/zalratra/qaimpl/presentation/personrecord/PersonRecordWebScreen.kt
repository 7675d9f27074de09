/*
 * A composable resolves PersonRecordWebViewModel through Koin from a scope picked by the Injector
 * and stores it in the current ViewModelStoreOwner. It then collects the view model's UI state and
 * renders it with DeepLinkWebContentScreen. That screen gets a fixed title, back navigation
 * through the navigator, and the view model's loadScreen as its load callback.
 */
package com.brivivio.zalratra.qaimpl.presentation.personrecord

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentScreen
import org.koin.core.scope.Scope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun PersonRecordWebScreen(
    navigator: ScreenNavigator
) {
    // Pick the Koin scope the view model is resolved from
    val scope: Scope = if (PersonRecordWebViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when the composition provides no
    // owner.
    val viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is kept in the owner's ViewModelStore, so recompositions reuse it instead of
    // creating a new one. The null arguments leave key, qualifier and parameters unset.
    val viewModel = resolveViewModel(
        PersonRecordWebViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )
    // The state is collected only while the lifecycle is at least STARTED, and each new state
    // triggers recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    DeepLinkWebContentScreen(
        uiState.isLoading,
        uiState.webContentData,
        "Person Record",
        navigator::navigateUp,
        viewModel::loadScreen)
}
