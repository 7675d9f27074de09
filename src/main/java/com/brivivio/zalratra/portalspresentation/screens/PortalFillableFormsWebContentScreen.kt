/*
 * Shows fillable-forms web content for the given data within the portals flow. It resolves
 * PortalFillableFormsWebContentViewModel from Koin, in either the global or the user-session
 * scope, against the current ViewModelStoreOwner. It then collects the view model's state with the
 * lifecycle and passes the view model and its events to PctyFillableFormsWebContent. onBack runs
 * when the content navigates back with a result. If that never happened, it runs when the screen
 * leaves composition.
 */
package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.model.WebContentData
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.screens.webcontent.PctyFillableFormsWebContent

import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun PortalFillableFormsWebContentScreen(
    webContentData: WebContentData,
    onBack: () -> Unit,
) {
    val scope = if (PortalFillableFormsWebContentViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException when composed without a ViewModelStoreOwner, so the host must
    // provide one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val viewModel = resolveViewModel(
        PortalFillableFormsWebContentViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
    )

    // Collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val title = stringResource(id = R.string.detail_title)

    // The Unit key makes this run once per composition entry, so onBack also fires when the
    // screen leaves composition, unless it already fired from the back-with-result path.
    val backHandled = remember { mutableStateOf(false) }
    DisposableEffect(Unit) {
        onDispose {
            if (!backHandled.value) {
                onBack()
            }
        }
    }

    // The same view model instance is both the content contract and the event source, so button
    // handling and its resulting events stay together.
    PctyFillableFormsWebContent(
        showCloseButton = false,
        contentContract = viewModel,
        uiData = uiState.uiData,
        data = webContentData,
        defaultTitle = title,
        showSurface = false,
        uiEvent = viewModel.uiEvent,
        onNavigateBackWithResult = {
            backHandled.value = true
            onBack()
        },
    )
}
