/*
 * Shows a searchable badge picker and returns the chosen badge's id to the previous screen.
 * BadgePickerScreen resolves BadgePickerViewModel from a Koin scope and the current
 * ViewModelStoreOwner. It feeds the view model's UiState into Content and forwards search edits
 * and the confirm tap back to it. The view model answers a confirm with a ReturnResult event,
 * which the screen turns into a result-carrying back navigation. Content maps the picker state to
 * loading skeletons, an error placeholder or a no-match message.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.picker.PctyPicker
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRowSkeleton
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerState
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.components.BadgePickerEmptyResultMessage
import com.brivivio.zalratra.recognitionandrewards.presentation.components.BadgePickerSearchBar
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeOptionUiModel
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun BadgePickerScreen(
    parameters: BadgePickerParameters,
    backNavigator: ResultBackNavigator<String>,
) {
    // Picks the Koin scope for the view model: the global scope when this check holds, otherwise
    // the user-session scope.
    val scope: Scope = if (BadgePickerViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with this message when no store owner is provided, because the view model must
    // live in that owner's store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lambda is rebuilt only when parameters change, so the view model receives the same
    // BadgePickerParameters across recompositions.
    val viewModelParameters = remember(parameters) { { ParametersHolder(mutableListOf(parameters)) } }
    // With no qualifier and no key, the instance is cached in the owner's store, so later
    // recompositions get the same view model rather than a new one.
    val viewModel = resolveViewModel(
        BadgePickerViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        viewModelParameters
    )
    // Collection pauses while the lifecycle is below STARTED, so state is not gathered for a
    // hidden screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are only handled while the screen is at least started
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the screen drops below STARTED and restarted on return, so
        // a result is never navigated while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is BadgePickerViewModel.UiEvent.ReturnResult -> {
                            // A ReturnResult with a null id does nothing, and the picker stays
                            // open.
                            event.selectedBadgeId?.let { backNavigator.navigateBack(result = it) }
                        }
                    }
                }
            }
        }
    }

    // The callbacks are remembered per backNavigator and viewModel, so Content receives stable
    // lambdas and does not recompose just because this function ran again.
    Content(
        uiState = uiState,
        onCloseButtonClick = remember(backNavigator) { { backNavigator.navigateBack() } },
        onBottomButtonClick = remember(viewModel) { viewModel::onBadgeSelect },
        onSearchValueChange = remember(viewModel) { viewModel::onBadgeSearchValueChange }
    )
}

@Composable
fun Content(
    uiState: BadgePickerViewModel.UiState,
    onCloseButtonClick: () -> Unit,
    onBottomButtonClick: (BadgeOptionUiModel) -> Unit,
    onSearchValueChange: (newValue: String) -> Unit,
) {
    // The badge count is a format argument of the title, so a list of 5 options puts 5 into the
    // header.
    val title = stringResource(
        R.string.rnr_give_recognition_badge_selector_title,
        uiState.badgesState.badgeOptions.size
    )
    // isLoading is fixed to false here, and loading is shown instead through the Loading branch of
    // emptyContent driven by pickerState.
    PctyPicker<BadgeOptionUiModel>(
        header = title,
        bottomButtonText = stringResource(R.string.rnr_rnr_button_confirm),
        options = uiState.badgesState.badgeOptions,
        onBottomButtonClick = onBottomButtonClick,
        onCloseButtonClick = onCloseButtonClick,
        model = uiState.badgesState.initiallySelectedOption,
        showIcon = true,
        state = uiState.badgesState.pickerState,
        topContent = {
            BadgePickerTopContent(
                query = uiState.query,
                onSearchValueChange = onSearchValueChange
            )
        },
        emptyContent = { pickerState ->
            when (pickerState) {
                // In Idle the empty area shows the no-match message only when the view model sets
                // the flag, and otherwise stays blank.
                PctyPickerState.Idle -> {
                    if (uiState.showNoBadgesMatchSearchMessage) {
                        BadgePickerEmptyResultMessage(
                            modifier = Modifier.testTag(RecognitionAndRewardsTestIds.BadgePicker.badgeNotFoundContent),
                        )
                    }
                }
                PctyPickerState.Loading -> {
                    // Two placeholder rows stand in for the list while badges load.
                    repeat(2) {
                        PctyPickerRowSkeleton()
                    }
                }
                // A failed fetch shows a small alert illustration with the error title, pushed
                // 48dp down from the top content.
                PctyPickerState.Error -> {
                    PctyEmptyStatePlaceholder(
                        message = stringResource(R.string.rnr_fetch_error_title),
                        modifier = Modifier.padding(top = 48.dp),
                        type = EmptyStateType.Small(imageResourceId = CoreR.drawable.img_illustration_alert),
                    )
                }
            }
        },
        isLoading = false,
        fallbackImageRes = DesignSystemR.drawable.ic_badge_icon_placeholder
    )
}

@Composable
private fun BadgePickerTopContent(
    query: String,
    onSearchValueChange: (newValue: String) -> Unit
) {
    BadgePickerSearchBar(
        searchValue = query,
        onSearchValueChange = onSearchValueChange,
    )
    // A full-width divider separates the search bar from the option list below it.
    Divider(modifier = Modifier.fillMaxWidth())
}

@Preview
@Composable
private fun ContentPreview() {
    LegacyBrivivioTheme {

    }
}
