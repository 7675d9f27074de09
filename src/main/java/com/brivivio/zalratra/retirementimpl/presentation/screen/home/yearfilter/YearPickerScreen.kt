/*
 * Shows a picker of year filters built from navigation arguments and sends the chosen YearFilter
 * back to the previous screen. The public composable turns the options into UI models and resolves
 * YearPickerViewModel through Koin. Apply and cancel clicks go to the view model, which answers
 * through uiEvent. The screen then navigates back either with or without the filter. The private
 * overload only lays out PctyPicker.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home.yearfilter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.picker.PctyPicker
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.retirement.R
import com.brivivio.zalratra.retirementimpl.domain.model.YearFilter
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The opt-in is required because resolveViewModel and defaultExtras are marked KoinInternalApi.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun YearPickerScreen(
    navArgs: YearPickerNavArgs,
    resultFilterNavigator: ResultBackNavigator<YearFilter>
) {
    // Without remember keys the mapping runs once per composition entry. Both the list and the
    // selection are built against the same currentLocalDate, so their labels agree.
    val list =
        remember { navArgs.options.map { it.toPickerOptionUiModel(navArgs.currentLocalDate) }.toImmutableList() }
    val selected = remember { navArgs.selectedOption.toPickerOptionUiModel(navArgs.currentLocalDate) }

    val koinScope = if (YearPickerViewModel::class is GlobalViewModel) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    // Throws IllegalStateException with this message if no owner is provided.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving against the owner's viewModelStore returns the same instance on every
    // recomposition while that store lives.
    val viewModel: YearPickerViewModel = resolveViewModel(
        YearPickerViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        null
    )

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on uiEvent, so collection restarts only if the view model exposes a different flow
    // instance.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled below STARTED and restarted when the screen is started again.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                // Each event is handled in its own coroutine
                launch {
                    when (event) {
                        is YearPickerViewModel.UiEvent.NavigateBack -> resultFilterNavigator.navigateBack()
                        is YearPickerViewModel.UiEvent.NavigateBackWithResult -> resultFilterNavigator.navigateBack(
                            event.yearFilter
                        )
                    }
                }
            }
        }
    }

    // remember(viewModel) keeps the method references stable across recompositions.
    YearPickerScreen(
        onApply =  remember(viewModel) { viewModel::onApplyClick },
        onCancel =  remember(viewModel) { viewModel::onCancelClick },
        list = list,
        selectedItem = selected
    )
}

@Composable
private fun YearPickerScreen(
    selectedItem: YearPickerOptionUiModel,
    list: ImmutableList<YearPickerOptionUiModel>,
    onApply: (YearFilter) -> Unit,
    onCancel: () -> Unit,
) {
    val title = UiText.StringResource(R.string.retirement_date_filter_title).asString()
    val apply = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.components_filter_apply)
    // The picker works with UI models, so apply unwraps yearFilter before calling onApply.
    PctyPicker(
        header = title,
        bottomButtonText = apply,
        onBottomButtonClick = { option: YearPickerOptionUiModel -> onApply(option.yearFilter) },
        onCloseButtonClick = onCancel,
        options = list,
        model = selectedItem,
        showIcon = false,
    )
}
