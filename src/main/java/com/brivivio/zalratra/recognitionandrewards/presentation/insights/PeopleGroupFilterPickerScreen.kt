/*
 * Shows a picker of people-group filter options and returns the chosen option to the previous
 * destination. A view model is resolved through Koin using a qualifier built from the filter
 * source. Its state drives the picker, and its one-off events are collected only while the screen
 * is at least STARTED. Apply is handed to the view model, which answers with a ReturnResult event
 * carrying the selection. Close navigates back without a result.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.picker.PctyPicker
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PeopleGroupFilterPickerScreen(
    parameters: PeopleGroupFilterParameters,
    backNavigator: ResultBackNavigator<RecognitionFilterOption.PeopleGroup>,
) {
    // The view model is registered under the filter source it is opened for
    val qualifier = named(parameters.filterSource)
    // Global view models are resolved from the global scope, all others from the user session scope
    val scope = if (PeopleGroupFilterPickerViewModel::class is GlobalViewModel) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    // Throws IllegalStateException with this message when no owner is provided, so the screen must
    // be hosted where one exists.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is bound to this owner, so the same owner and qualifier get the same instance
    // across recompositions.
    val viewModel = koinViewModel<PeopleGroupFilterPickerViewModel>(
        qualifier = qualifier,
        viewModelStoreOwner = viewModelStoreOwner,
        scope = scope,
    )

    val viewState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow instance.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled below STARTED and restarted on return, so no navigation is
        // attempted while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is PeopleGroupFilterPickerViewModel.UiEvent.ReturnResult -> {
                            backNavigator.navigateBack(result = event.selectedOption)
                        }
                    }
                }
            }
        }
    }

    // Nothing is drawn until a selected filter, its picker model and its selection are all
    // non-null. The options combine every filter's options, or are empty when filters is null.
    viewState.selectedPeopleGroupFilter?.pickerUiModel?.selected?.let { selectedFilterOption ->
        PctyPicker(
            header = parameters.headerText,
            bottomButtonText = stringResource(R.string.components_filter_apply),
            options = viewState.filters?.flatMap { it.pickerUiModel.options }.orEmpty(),
            model = selectedFilterOption,
            onBottomButtonClick = viewModel::onApplyFilterSelection,
            onCloseButtonClick = { backNavigator.navigateBack() },
            showIcon = false,
        )
    }
}
