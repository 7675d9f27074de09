package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentScreen
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentSettings
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentTopBarColors
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Composable screen that displays external web content for a source link.
 * This reuses the DeepLinkWebContentScreen from corepresentation with a
 * Koin-scoped ViewModel.
 *
 * @param navigator Screen navigator for navigation actions such as back button
 * @param title Screen title; the web content screen shows the page it loads under its own top bar
 * @param url The URL of web content to display
 */
@Composable
fun SourceLinkScreen(navigator: ScreenNavigator, title: String, url: String) {
  // Resolve the view model in the global or the user session Koin scope
  val scope: Scope = if (SourceViewModel::class is GlobalViewModel) {
    Injector.getGlobalScope()
  } else {
    Injector.getUserSessionScope()
  }
  // Fails with IllegalStateException when composed without a ViewModelStoreOwner, because the view
  // model must be kept in that owner's store.
  val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
  }
  // Koin hands url to the view model through this holder. The factory lambda is rebuilt only when
  // url changes.
  val parameters = remember(url) { { ParametersHolder(mutableListOf<Any?>(url)) } }
  // Stored in the owner's ViewModelStore, so the same instance survives recomposition and
  // configuration changes while that owner lives.
  val viewModel: SourceViewModel = resolveViewModel(
    SourceViewModel::class,
    viewModelStoreOwner.viewModelStore,
    extras = defaultExtras(viewModelStoreOwner),
    scope = scope,
    parameters = parameters,
  )

  // Collection pauses while the lifecycle is below STARTED.
  val uiState by viewModel.uiState.collectAsStateWithLifecycle()
  // Callbacks are remembered per navigator and view model, so each recomposition passes the same
  // references.
  DeepLinkWebContentScreen(
    isLoading = uiState.isLoading,
    data = uiState.webContentData,
    deeplinkFallbackUrl = null,
    onNavigateBack = remember(navigator) { navigator::navigateUp },
    onReload = remember(viewModel) { viewModel::loadScreen },
    settings = DeepLinkWebContentSettings(
      topBarColors = DeepLinkWebContentTopBarColors.Light
    ),
    modifier = Modifier.verticalScroll(rememberScrollState()),
  )
}
