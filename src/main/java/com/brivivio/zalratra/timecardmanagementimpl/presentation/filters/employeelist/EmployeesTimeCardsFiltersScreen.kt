/*
 * Shows the employee time card filters screen. It gets the filters view model from a Koin scope,
 * stored in the current view model store, and draws its state through the shared FiltersScreen. It
 * also turns the view model's one-off events into navigation. The view model serves as the
 * screen's contract, so user actions reach it directly.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.employeelist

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
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
internal fun EmployeesTimeCardsFiltersScreen(
    navigator: ScreenNavigator,
    resultFilterNavigator: ResultBackNavigator<EmployeesTimeCardsFiltersScreenNavigationResult>,
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (EmployeesTimeCardsFiltersViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when no owner is provided, because the view
    // model needs a store to live in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Looks in this store first, so recompositions reuse the same view model instead of creating
    // another.
    val viewModel: EmployeesTimeCardsFiltersViewModel = resolveViewModel(
        vmClass = EmployeesTimeCardsFiltersViewModel::class,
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
        // Events are handled only while the screen is at least STARTED; collection is cancelled on
        // stop and starts again on the next start.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect {
                // Each event runs in its own child coroutine, so a slow navigation call does not
                // hold up collecting the next event.
                launch {
                    when (val event = it) {
                        is EmployeesTimeCardsFiltersViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                        is EmployeesTimeCardsFiltersViewModel.UiEvent.NavigateUpWithResult -> resultFilterNavigator.navigateBack(
                            event.result
                        )
                    }
                }
            }
        }
    }
    FiltersScreen(
        filters = state.filters,
        resetDisabled = !state.isResetEnabled,
        contract = viewModel,
    )
}
