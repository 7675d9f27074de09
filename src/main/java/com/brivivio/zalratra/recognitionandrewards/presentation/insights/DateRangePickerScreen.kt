/*
 * Shows a date range picker whose view model is chosen by the given filter source, and returns the
 * picked range to the previous screen. The composable reads state from the view model and collects
 * its one-shot events. A ReturnResult event navigates back carrying its result. The picker's
 * callbacks pass selections back into the view model, and a mapping turns a picked option into the
 * result type.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.recognitionandrewards.di.RecognitionFilterRepositoryQualifier
import com.brivivio.zalratra.recognitionandrewards.presentation.components.DateRangeFilterPicker
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.DateRangeOptionUiModel
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch

@Composable
fun DateRangeFilterPickerScreen(
    filterSource: RecognitionFilterRepositoryQualifier,
    backNavigator: ResultBackNavigator<DateRangePickerResult>,
) {
    // The qualifier built from filterSource selects which view model binding is resolved, so each
    // filter source can supply its own picker data.
    val viewModel: DateRangePickerViewModel = scopedKoinViewModel(
        qualifier = named(filterSource)
    )

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Each event is handled in its own coroutine while the screen is at least started
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels collection when the screen drops below STARTED and restarts it
        // on return, so events are not acted on in the background.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (val uiEvent = event) {
                        is DateRangePickerViewModel.UiEvent.ReturnResult -> backNavigator.navigateBack(result = uiEvent.result)
                    }
                }
            }
        }
    }

    // Nothing is drawn until a selected filter with a selected option exists. Options from all
    // filters are flattened into one list, so two filters with three options each give six.
    uiState.selectedDateRangeFilter?.pickerUiModel?.selected?.let { selected ->
        DateRangeFilterPicker(
            options = uiState.filters.map { it.pickerUiModel.options }.flatten(),
            initiallySelectedOption = selected,
            onCustomDateRangeOptionSelected = viewModel::onCustomDateRangeOptionSelected,
            onApplyButtonClick = viewModel::onApplyFilterSelection,
            onCloseButtonClick = backNavigator::navigateBack,
        )
    }
}

/**
 * The when has no else branch, so it compiles only while it covers every option subtype. A new
 * subtype needs a branch here.
 */
internal fun DateRangeOptionUiModel.toResult(): DateRangePickerResult {
    return when (this) {
        is DateRangeOptionUiModel.AllTime -> DateRangePickerResult.AllTime
        is DateRangeOptionUiModel.Custom -> DateRangePickerResult.Custom
        is DateRangeOptionUiModel.Last30Days -> DateRangePickerResult.Last30Days
        is DateRangeOptionUiModel.Last90Days -> DateRangePickerResult.Last90Days
        is DateRangeOptionUiModel.LastSixMonths -> DateRangePickerResult.Last6Months
        is DateRangeOptionUiModel.YearToDate -> DateRangePickerResult.YearToDate
    }
}
