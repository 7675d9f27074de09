/*
 * Lets the user pick a rate adjustment type and then moves on to the form for that type.
 * AdjustmentTypePickerScreen resolves an AdjustmentTypePickerViewModel through Koin with the given
 * parameters. It renders the view model's UiState through AdjustmentTypePickerContent and
 * SelectPickerRow, and sends option, next and close clicks back to the view model. The view model
 * answers through its event stream, which the screen maps onto the onNavigateUp and
 * onNavigateToForm callbacks, so state flows down and user actions flow up.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.RateAdjustmentType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormScaffold
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.model.OptionUiModel
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
internal fun AdjustmentTypePickerScreen(
    onNavigateUp: () -> Unit,
    onNavigateToForm: (rateAdjustmentType: RateAdjustmentType) -> Unit,
    parameters: AdjustmentTypePickerParameters
) {
    // Resolve the view model from the global or the user session Koin scope
    val scope = if (AdjustmentTypePickerViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when no owner is in the composition, because
    // the view model needs a store to live in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on parameters, so the lambda is rebuilt only when a different parameters value
    // arrives, not on every recomposition.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf(parameters)) }
    }
    // Passes no key and no qualifier, so the view model is looked up by class in this owner's
    // store; if one already exists there it is returned and the factory with these parameters is
    // not run again.
    val viewModel: AdjustmentTypePickerViewModel = resolveViewModel(
        AdjustmentTypePickerViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parametersDefinition
    )

    // Collected only while the lifecycle is at least STARTED; below that, state keeps its last
    // value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val events = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Restarts only if the events flow instance changes.
    LaunchedEffect(key1 = events) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarted when it
        // comes back, so navigation callbacks never fire while the screen is stopped.
        lifecycle.repeatOnLifecycle(
            state = Lifecycle.State.STARTED
        ) {
            events.collect { event ->
                launch {
                    when (event) {
                        is AdjustmentTypePickerViewModel.UiEvent.NavigateUp -> onNavigateUp()
                        is AdjustmentTypePickerViewModel.UiEvent.NavigateToForm ->
                            onNavigateToForm(event.rateAdjustmentType)
                    }
                }
            }
        }
    }

    AdjustmentTypePickerContent(
        state = state,
        onOptionClick = viewModel::onOptionClick,
        onNextButtonClick = viewModel::onNextButtonClick,
        onCloseButtonClick = viewModel::onCloseButtonClick
    )
}

@Composable
private fun AdjustmentTypePickerContent(
    state: AdjustmentTypePickerViewModel.UiState,
    onNextButtonClick: () -> Unit,
    onOptionClick: (OptionUiModel) -> Unit,
    onCloseButtonClick: () -> Unit
) {
    // The shared form scaffold is reused with the error banner and acknowledgement dialog fixed to
    // Hidden, so the dialog callbacks are no-ops; the bottom bar is always visible and enabled,
    // leaving it to onNextButtonClick to handle a press with no option chosen.
    FormScaffold(
        title = stringResource(id = R.string.tcm_add_adjustments_title),
        isEnabled = true,
        isBottomBarVisible = true,
        onCloseButtonClick = onCloseButtonClick,
        onBottomBarButtonClick = onNextButtonClick,
        errorBanner = FormViewModel.UiState.Loaded.ErrorBannerUiState.Hidden,
        acknowledgementDialog = FormViewModel.UiState.Loaded.AcknowledgementDialogUiState.Hidden,
        onAcknowledgeDialogCancelClick = {},
        onAcknowledgeDialogAcceptClick = {},
        bottomBarButtonText = stringResource(R.string.tcm_actions_cta_next_button),
    ) {
        Column(
            modifier = Modifier.padding(vertical = spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        ) {
            // One row per option in list order; an empty list shows no rows.
            state.options.forEach {
                SelectPickerRow(
                    option = it,
                    selectedOption = state.selectedOption,
                    onOptionClick = onOptionClick
                )
            }
        }
    }
}

@Composable
private fun SelectPickerRow(
    option: OptionUiModel,
    selectedOption: OptionUiModel?,
    onOptionClick: (OptionUiModel) -> Unit
) {
    PctyPickerRow(
        selected = (selectedOption == option),
        onClick = { onOptionClick(option) },
        title = option.title.asString(),
        enabled = true,
        subtitle = option.subtitle.asString(),
        painter = painterResource(id = option.iconResource),
    )
}
