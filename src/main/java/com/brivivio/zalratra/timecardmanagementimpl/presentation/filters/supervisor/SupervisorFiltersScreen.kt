/*
 * Composes the supervisor filters screen by resolving SupervisorFiltersViewModel through Koin and
 * rendering its state through the shared FiltersScreen. The view model is both the source of state
 * and the contract that receives user actions, and its one-off events become calls on the
 * ScreenNavigator.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.supervisor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter.FiltersScreen
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun SupervisorFiltersScreen(navigator: ScreenNavigator) {
    // Global view models are resolved from the global scope, all others from the user session scope
    val scope: Scope = if (SupervisorFiltersViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails with an IllegalStateException carrying this message when composed without a
    // ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Kept in the owner's ViewModelStore, so recompositions get the same instance back; no
    // parameters are passed.
    val viewModel: SupervisorFiltersViewModel = resolveViewModel(
        vmClass = SupervisorFiltersViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = null,
    )
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarted when it
        // returns, so navigation is not triggered while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is SupervisorFiltersViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    }
                }
            }
        }
    }

    // The view model is passed as the contract, so user actions on the screen go straight to
    // it.
    FiltersScreen(
        filters = state.filters,
        resetDisabled = !state.isResetEnabled,
        contract = viewModel,
    )
}
