/*
 * Shows a QA screen whose buttons make network calls of several kinds through KrakenDDemoViewModel
 * and then show what came back. The composable picks a Koin scope, gets the view model from the
 * current ViewModelStoreOwner, and collects its uiState. Each button click goes to a view model
 * handler, and the state the view model emits picks the loading indicator, the error page or the
 * response text. The view model has to be resolved before its state is collected or its handlers
 * are bound to buttons.
 */
package com.brivivio.zalratra.qaimpl.presentation.krakend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.qa.R
import com.brivivio.zalratra.qaimpl.presentation.krakend.KrakenDDemoViewModel.UiState
import org.koin.core.scope.Scope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
internal fun KrakenDScreen(navigator: ScreenNavigator) {
    // Global view models are resolved in the global scope, all others in the user session scope
    val scope: Scope = if (KrakenDDemoViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // If nothing in the composition provides a ViewModelStoreOwner, this throws
    // IllegalStateException with the message below instead of resolving without a store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is stored in the owner's ViewModelStore, so recompositions get the same
    // instance for as long as that owner lives. Koin creates the instance from the chosen scope,
    // and the null arguments leave the optional inputs unset.
    val viewModel: KrakenDDemoViewModel = resolveViewModel(
        KrakenDDemoViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )
    // Collection pauses while the lifecycle is below STARTED, and each new emission recomposes
    // everything that reads state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // isLoading is worked out from the same state the body switches on, so the Loading branch
    // below draws nothing of its own.
    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(stringResource(R.string.krakend_title)),
                leading = { PctyBackButton(navigator::navigateUp) },
            )
        },
        bottomBar = {
            PctyButtonDock {
                // The four buttons differ only in label and handler, and none of them changes
                // local state. Any result comes back only through uiState.
                PctyButton(
                    stringResource(R.string.krakend_make_network_call),
                    PctyButtonType.Common.Primary,
                    onClick = viewModel::onMakeNetworkCallButtonClick,
                )
                PctyButton(
                    stringResource(R.string.krakend_make_partial_error_network_call),
                    PctyButtonType.Common.Primary,
                    onClick = viewModel::onMakePartialErrorNetworkCallButtonClick,
                )
                PctyButton(
                    stringResource(R.string.krakend_make_unauthorised_network_call),
                    PctyButtonType.Common.Primary,
                    onClick = viewModel::onMakeUnauthorisedNetworkCallButtonClick,
                )
                PctyButton(
                    stringResource(R.string.krakend_make_invalid_network_call),
                    PctyButtonType.Common.Primary,
                    onClick = viewModel::onMakeInvalidNetworkCallButtonClick,
                )
            }
        },
        isLoading = state == UiState.Loading,
    ) {
        // The delegated state is copied into a local val so that the branches below can smart-cast
        // it and read message or response.
        when (val result = state) {
            is UiState.Error -> {
                // For an Error state, the message it carries becomes the whole body in place of
                // the response text.
                PctyErrorPage(
                    description = result.message
                )
            }

            is UiState.Idle -> {
                Column(
                    modifier = Modifier.padding(spacing.space_2xl),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = result.response ?: stringResource(R.string.krakend_no_response_yet),
                        style = typography.heading.medium
                    )
                }
            }

            is UiState.Loading -> { /* Do nothing here, PctyScaffold will handle showing the loading indicator */
            }
        }
    }
}
