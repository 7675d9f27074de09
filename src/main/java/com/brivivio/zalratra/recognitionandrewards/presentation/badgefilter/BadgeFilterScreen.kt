/*
 * Shows a picker for filtering recognitions by badge, backed by a BadgeFilterViewModel that Koin
 * resolves with a qualifier built from the filter source. The public composable resolves the view
 * model and collects its state with lifecycle awareness. It also forwards the view model's
 * navigation events to the result navigator, then hands state and view model callbacks to the
 * internal stateless composable. That composable only renders: it maps UiState fields onto the
 * picker's header, options, search bar and loading or error content, and reports user actions back
 * through its lambdas.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRowSkeleton
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerState
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerWithDeselectOption
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.di.RecognitionFilterRepositoryQualifier
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterViewModel.UiEvent
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterViewModel.UiState
import com.brivivio.zalratra.recognitionandrewards.presentation.components.BadgePickerEmptyResultMessage
import com.brivivio.zalratra.recognitionandrewards.presentation.components.BadgePickerSearchBar
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeOptionUiModel
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR

@Composable
fun BadgeFilterScreen(
    filterSource: RecognitionFilterRepositoryQualifier,
    navigator: ResultBackNavigator<BadgeFilterResult>
) {
    // The qualifier is passed to resolveViewModel below, so which view model definition Koin picks
    // depends on filterSource.
    val qualifier = named(filterSource)
    // Global view models live in the global scope, all others in the user session scope
    val scope = if (BadgeFilterViewModel::class is GlobalViewModel) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    // Resolution needs a store owner; without one the screen fails at once with an
    // IllegalStateException carrying this message.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is kept in the owner's ViewModelStore, so recompositions get the same view
    // model back instead of creating a new one; the null argument is the store key.
    val viewModel = resolveViewModel(
        BadgeFilterViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        qualifier,
        scope,
    )

    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event flow, this effect restarts only if the view model exposes a different
    // flow. repeatOnLifecycle collects only while the screen is at least STARTED, so events are
    // not acted on while it is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is UiEvent.NavigateUp -> navigator.navigateBack(event.result)
                    }
                }
            }
        }
    }

    // Rendering is delegated to the stateless overload, with view model method references as the
    // callbacks.
    BadgeFilterScreen(
        state = uiState.value,
        onBadgeOptionSelect = viewModel::onApplyBadgeFilter,
        onDeselectOptionClick = viewModel::onFilterByBadgesFilterCloseClick,
        onSearchValueChange = viewModel::onBadgeSearchValueChange,
    )
}

@Composable
internal fun BadgeFilterScreen(
    state: UiState,
    onBadgeOptionSelect: (BadgeOptionUiModel) -> Unit,
    onDeselectOptionClick: () -> Unit,
    onSearchValueChange: (String) -> Unit,
) {
    // The count is the size of state.badges, so a list of five badge options formats the header
    // with 5.
    val selectedBadgeCount = state.badges.size
    val headerText = stringResource(R.string.rnr_filter_badge_picker_header, selectedBadgeCount)

    // Arguments are positional, so their order must match the parameter list of
    // PctyPickerWithDeselectOption; the bare true and the lambdas depend on that order.
    PctyPickerWithDeselectOption(
        headerText,
        stringResource(id = CoreR.string.components_filter_apply),
        onBadgeOptionSelect,
        onDeselectOptionClick,
        state.badges,
        state.initiallySelectedOption,
        true,
        Modifier.testTag(RecognitionAndRewardsTestIds.BadgeFilter.content),
        { BadgePickerEmptyResultMessage() },
        state.showNoBadgesMatchSearchMessage,
        { pickerState ->
            BadgePickerSearchBar(
                searchValue = state.searchValue,
                onSearchValueChange = onSearchValueChange,
                modifier = Modifier.testTag(RecognitionAndRewardsTestIds.BadgeFilter.searchField),
            )

            // Spans the full width to separate the search bar from the content that follows it.
            Divider(modifier = Modifier.fillMaxWidth())
        },
        state.optionsState,
        { pickerState ->
            when (pickerState) {
                // Idle adds nothing beyond the picker's own content.
                PctyPickerState.Idle -> {}
                PctyPickerState.Loading -> {
                    // Two skeleton rows stand in for the options while they load.
                    repeat(times = 2) {
                        PctyPickerRowSkeleton()
                    }
                }
                // On failure a small alert illustration with the fetch error title is shown,
                // pushed 48dp down.
                PctyPickerState.Error -> {
                    PctyEmptyStatePlaceholder(
                        message = stringResource(R.string.rnr_fetch_error_title),
                        modifier = Modifier.padding(top = 48.dp),
                        type = EmptyStateType.Small(imageResourceId = CoreR.drawable.img_illustration_alert),
                    )
                }
            }
        },
    )
}

@Composable
private fun EmptyPreview() {
    // The theme wrapper lets the preview resolve colors and typography as the app does.
    LegacyBrivivioTheme {
        BadgeFilterScreen(
            state = UiState(),
            onBadgeOptionSelect = {},
            onDeselectOptionClick = {},
            onSearchValueChange = {},
        )
    }
}
