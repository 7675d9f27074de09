/*
 * Shows the availability history screen. AvailabilityHistoryScreen obtains an
 * AvailabilityViewModel through Koin from the current view model store, collects its UI state and
 * passes that state and the callbacks to the stateless AvailabilityHistoryContent. That content
 * gives the shared AvailabilityLayout the history title and zero-state strings. Back clicks go to
 * the navigator, while paging and filter chip clicks go to the view model. Three previews render
 * loaded, loading and error states.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.availabilityhistory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.availability.AvailabilityLayout
import com.brivivio.zalratra.schedulingimpl.presentation.availability.AvailabilityStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.availability.AvailabilityViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.availability.components.AvailabilityFiltersPreviewData
import com.brivivio.zalratra.schedulingimpl.presentation.availability.components.PreviewData
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.AvailabilityUiState
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
internal fun AvailabilityHistoryScreen(
    navigator: ScreenNavigator,
) {
    // The view model comes from the global scope or from the user session scope.
    val scope: Scope = if (AvailabilityViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition provides no store owner,
    // because the view model must be stored somewhere.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The single constructor parameter handed to the view model through Koin.
    val parameters: Any = true
    // Keyed on parameters so the same definition lambda is kept across recompositions; it builds a
    // ParametersHolder holding just the one value.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf<Any?>(parameters)) }
    }
    // With a null key and a null qualifier, the store holds one AvailabilityViewModel per owner,
    // so later recompositions reuse the stored instance instead of creating a new one.
    val viewModel: AvailabilityViewModel = resolveViewModel(
        AvailabilityViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parametersDefinition,
    )
    // Collects only while the lifecycle is at least STARTED; reading the delegated value makes
    // this composable recompose on each new state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so onEnter runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEnter()
    }

    AvailabilityHistoryContent(
        uiState = uiState,
        onBackButtonClick = navigator::navigateUp,
        onPagingThresholdReach = viewModel::onPagingThresholdReach,
        onFilterClick = viewModel::onFilterClick,
    )
}

/**
 * Stateless, so the previews can drive it with fixed UiState values.
 */
@Composable
internal fun AvailabilityHistoryContent(
    uiState: AvailabilityStateHandler.UiState,
    onBackButtonClick: () -> Unit,
    onPagingThresholdReach: () -> Unit,
    onFilterClick: (PctyChip<Unit>) -> Unit,
) {
    AvailabilityLayout(
        title = stringResource(R.string.scheduling_availability_history_title),
        uiState = uiState,
        zeroStateTitle = stringResource(R.string.scheduling_availability_history_zero_state_title),
        zeroStateDescription = stringResource(R.string.scheduling_availability_history_zero_state_description),
        onBackButtonClick = onBackButtonClick,
        onPagingThresholdReach = onPagingThresholdReach,
        onFilterClick = onFilterClick,
    )
}

@Preview
@Composable
private fun LoadedPreview() {
    val loadedFilters = AvailabilityFiltersPreviewData.loadedFilters
    // Twenty copies of one sample item, each given a distinct id from "0" to "19".
    val availability = Loadable.Loaded(
        List(20) { PreviewData.availability.copy(id = "$it") }
    )
    // UiState takes the filters first, then the availability list, then three flags.
    AvailabilityHistoryContent(
        uiState = AvailabilityStateHandler.UiState(
            loadedFilters,
            availability,
            false,
            false,
            true,
        ),
        onBackButtonClick = {},
        onPagingThresholdReach = {},
        onFilterClick = {},
    )
}

@Preview
@Composable
private fun LoadingPreview() {
    // Both the filters and the list are loading.
    AvailabilityHistoryContent(
        uiState = AvailabilityStateHandler.UiState(
            Loadable.Loading,
            Loadable.Loading,
            false,
            false,
            true,
        ),
        onBackButtonClick = {},
        onPagingThresholdReach = {},
        onFilterClick = {},
    )
}

@Preview
@Composable
private fun ErrorPreview() {
    // Both the filters and the list have failed.
    AvailabilityHistoryContent(
        uiState = AvailabilityStateHandler.UiState(
            Loadable.Error,
            Loadable.Error,
            false,
            false,
            true,
        ),
        onBackButtonClick = {},
        onPagingThresholdReach = {},
        onFilterClick = {},
    )
}
