package com.brivivio.zalratra.homeimpl.presentation.screens

import android.Manifest
import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.PunchFailureScreenDestination
import com.brivivio.zalratra.punch.domain.flow.PunchFlowResult
import com.brivivio.zalratra.punchv2.domain.flow.PunchFlowV2Result
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.OpenResultRecipient
import kotlinx.coroutines.launch
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(ExperimentalPermissionsApi::class)
@RootNavGraph(start = true)
@Composable
fun HomeScreen(
    navigator: ScreenNavigator,
    giveRecognitionResultRecipient: OpenResultRecipient<Boolean>,
    punchFlowResultRecipient: OpenResultRecipient<PunchFlowResult>,
    punchFlowV2ResultRecipient: OpenResultRecipient<PunchFlowV2Result>,
    context: Context = LocalContext.current,
) {
    // Global view models live in the global Koin scope, all others in the user session scope
    val koinScope = if (HomeViewModel::class is GlobalViewModel) {
        // The choice of scope decides which Koin container resolves HomeViewModel and its
        // dependencies.
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException when no owner is in the composition, because the view model
    // needs a store to live in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is stored in viewModelStore, so recompositions get the same view model for as
    // long as that store lives.
    val model: HomeViewModel = resolveViewModel(
        HomeViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope,
    )
    val notificationPermissionState = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
    // Tied to this composition, so snackbars launched from punch results are cancelled when
    // HomeScreen leaves it.
    val scope = rememberCoroutineScope()
    giveRecognitionResultRecipient.onNavResultValue(model::onGiveRecognitionResultReceived)
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Holds the scroll target set by scroll events, starting at 0; remember keeps it across
    // recompositions.
    val scrollPercentage = remember { Animatable(0f) }
    // Keyed on Unit so it starts once, but repeatOnLifecycle calls onStarted again every time the
    // lifecycle returns to STARTED.
    LaunchedEffect(key1 = Unit, block = {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            model.onStarted()
        }
    })

    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        ScreenLifecycleObserver(onResume = model::onResume)
        val uiEvent = model.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the event flow, so the collector restarts only if the view model exposes a
        // different flow instance.
        LaunchedEffect(uiEvent) {
            lifecycle.eventObservingBlock(
                uiEvent,
                onInfo = { snackbarHostState.showSnackbar(it) },
                onSuccess = { snackbarHostState.showSnackbar(it) },
                onError = { snackbarHostState.showSnackbar(it) },
                onAddToCalendar = { navigator.navigate(it) },
                onDialNumber = { context.dialNumber(it) },
                onScroll = { scrollPercentage.animateTo(it) },
                onRequestNotificationPermission = { notificationPermissionState.launchPermissionRequest() },
                onAction = { model.onEvent(it) },
            )
        }

        // Enqueued punches open the offline success screen and errors open the failure screen with
        // their message; only Success and Info stay on Home as snackbars.
        punchFlowResultRecipient.onNavResultValue { result: PunchFlowResult ->
            when (result) {
                is PunchFlowResult.Success  -> scope.launch { snackbarHostState.showSuccessSnackbar(result) }
                is PunchFlowResult.Info     -> scope.launch { snackbarHostState.showInfoSnackbar(result) }
                is PunchFlowResult.Enqueued -> navigator.navigate(DestinationTo.Home.OfflineSuccess)
                is PunchFlowResult.Error    -> navigator.navigate(PunchFailureScreenDestination(result.message))
            }
        }

        punchFlowV2ResultRecipient.onNavResultValue { result: PunchFlowV2Result ->
            when (result) {
                is PunchFlowV2Result.Error -> navigator.navigate(PunchFailureScreenDestination(result.message))
                // The offline case goes to the view model as an action instead of navigating
                // directly.
                PunchFlowV2Result.OfflineError -> model.onEvent(HomeViewModel.UiAction.OpenOfflineErrorTypeSelection)
            }
        }

        HomeScreen(uiState, navigator, model, scrollPercentage)
    }
}
