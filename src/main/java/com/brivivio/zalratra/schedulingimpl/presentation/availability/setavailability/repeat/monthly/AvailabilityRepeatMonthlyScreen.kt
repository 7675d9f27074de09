/*
 * Shows the monthly repeat options for availability and sends the chosen MonthlySelectionUiState
 * back to the previous screen. AvailabilityRepeatMonthlyScreen gets a Koin view model seeded with
 * the incoming selection, collects its UiState and forwards every user action to it. A
 * NavigateBackWithResult event from the view model pops back with the selection.
 * AvailabilityRepeatMonthlyContent holds no state of its own: while the Loadable has no data it
 * shows two shimmer rows, otherwise two radio rows, plus a week and day wheel picker only when the
 * selection is Custom. The previews pass fixed Loadable values into that same content function.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.shimmer
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItemType
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.components.wheelpicker.PctyWheelPicker
import com.brivivio.zalratra.designsystem.zest.components.wheelpicker.PctyWheelPickerColumn
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.AvailabilityRepeatMonthlyStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState.Custom.DayUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState.Custom.WeekUiState
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.SetAvailabilityScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

@Composable
internal fun AvailabilityRepeatMonthlyScreen(monthlySelection: MonthlySelectionUiState, resultNavigator: ResultBackNavigator<MonthlySelectionUiState>, navigator: ScreenNavigator) {
    // Global view models are resolved from the global scope, all others from the user session scope
    val scope: Scope = if (AvailabilityRepeatMonthlyViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws an IllegalStateException with the message below when the composition provides no
    // ViewModelStoreOwner, because koinViewModel needs one to store the view model.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keying remember on monthlySelection keeps the same parameters lambda across recompositions
    // and builds a new one only when the incoming selection changes. Koin calls the lambda when it
    // creates the view model and receives the selection as its parameter.
    val parameters = remember(monthlySelection) { { parametersOf(monthlySelection) } }
    val model = koinViewModel<AvailabilityRepeatMonthlyViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = scope,
        parameters = parameters
    )
    // Collection pauses while the lifecycle is below STARTED, so uiState keeps its last value
    // until collection resumes.
    val uiState = model.uiState.collectAsStateWithLifecycle()

    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so the effect restarts only if the view model exposes a
    // different flow. repeatOnLifecycle cancels collection below STARTED and restarts it on
    // return, so a back navigation is only triggered while the screen is at least started.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                if (event is AvailabilityRepeatMonthlyViewModel.UiEvent.NavigateBackWithResult) {
                    // Delivers the selection from the event to the previous destination as this
                    // screen's result.
                    resultNavigator.navigateBack(event.selection)
                }
            }
        }
    }

    AvailabilityRepeatMonthlyContent(
        uiState = uiState.value,
        onCloseButtonClick = { navigator.popUpTo(SetAvailabilityScreenDestination.route, true) },
        onSaveButtonClick = model::onSaveButtonClick,
        onWeekChange = model::onWeekChange,
        onDayChange = model::onDayChange,
        onMonthClick = model::onMonthClick,
        onCustomClick = model::onCustomClick,
        onBackButtonClick = resultNavigator::navigateBack
    )
}

@Composable
internal fun AvailabilityRepeatMonthlyContent(
    uiState: Loadable<UiState>,
    onCloseButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
    onWeekChange: (WeekUiState) -> Unit,
    onDayChange: (DayUiState) -> Unit,
    onMonthClick: () -> Unit,
    onCustomClick: () -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // This scroll state is shared by the column and the button dock, so the dock can react to how
    // far the content is scrolled.
    val scrollState = rememberScrollState()

    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(text = stringResource(id = R.string.scheduling_availability_repeat_monthly_repeat_on)),
                leading = { PctyBackButton(onClick = onBackButtonClick) },
                trailing = {
                    PctyCloseButton(
                        onClick = onCloseButtonClick
                    )
                }
            )
        },
        bottomBar = {
            PctyButtonDock(
                showDivider = scrollState.canScrollForward,
                buttons = {
                    PctyButton(
                        text = stringResource(id = R.string.scheduling_availability_repeat_monthly_save),
                        type = PctyButtonType.Common.Primary,
                        onClick = onSaveButtonClick,
                        width = PctyButtonWidth.Fill
                    )
                }
            )
        },
        backgroundColor = colors.background.primary
    ) {
        Column(
            Modifier
                .verticalScroll(scrollState)
                .padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
            horizontalAlignment = Alignment.Start
        ) {
            // When dataOrNull yields null, placeholders are drawn instead of the real rows.
            val loadedState = uiState.dataOrNull
            if (loadedState == null) {
                // Two placeholders match the two radio rows of the loaded state, so the layout
                // does not jump when the data arrives.
                LoadingListItem()
                LoadingListItem()
            } else {
                PctySelectableListItem(
                    heading = stringResource(R.string.scheduling_availability_repeat_monthly_same_day_every_month),
                    type = PctySelectableListItemType.RadioButton,
                    isSelected = loadedState.selection is MonthlySelectionUiState.SameDayEveryMonth,
                    onClick = onMonthClick
                )

                PctySelectableListItem(
                    heading = stringResource(R.string.scheduling_availability_repeat_monthly_custom),
                    type = PctySelectableListItemType.RadioButton,
                    isSelected = loadedState.selection is MonthlySelectionUiState.Custom,
                    onClick = onCustomClick
                )

                // The safe cast gives null for any selection that is not Custom, so the picker
                // animates out on a switch to SameDayEveryMonth and animates in on a switch to
                // Custom.
                PctyAnimatedNullableVisibility(target = loadedState.selection as? MonthlySelectionUiState.Custom) { custom ->
                    CustomWheelPicker(
                        custom = custom,
                        onWeekChange = onWeekChange,
                        onDayChange = onDayChange
                    )
                }
            }
        }
    }
}

@Composable
private fun CustomWheelPicker(
    custom: MonthlySelectionUiState.Custom,
    onWeekChange: (WeekUiState) -> Unit,
    onDayChange: (DayUiState) -> Unit,
) {

    PctyWheelPicker(
        modifier = Modifier.padding(top = spacing.space_2xl)
    ) {
        // Each column lists every enum entry in declaration order and highlights the entry stored
        // in custom. A new pick is passed straight to the view model, which returns the updated
        // state.
        PctyWheelPickerColumn(
            items = MonthlySelectionUiState.Custom.WeekUiState.entries,
            selectedItem = custom.week,
            onChange = onWeekChange,
            title = { stringResource(it.title) }
        )

        PctyWheelPickerColumn(
            items = MonthlySelectionUiState.Custom.DayUiState.entries,
            selectedItem = custom.day,
            onChange = onDayChange,
            title = { it.description.asString() }
        )
    }
}

/**
 * Maps each week entry to its label resource. The when has no else branch, so a new WeekUiState
 * entry will not compile until it gets a branch here.
 */
internal val WeekUiState.title: Int
    get() = when (this) {
        WeekUiState.First -> R.string.scheduling_availability_repeat_monthly_first
        WeekUiState.Second -> R.string.scheduling_availability_repeat_monthly_second
        WeekUiState.Third -> R.string.scheduling_availability_repeat_monthly_third
        WeekUiState.Fourth -> R.string.scheduling_availability_repeat_monthly_fourth
        WeekUiState.Last -> R.string.scheduling_availability_repeat_monthly_last
    }

@Composable
private fun LoadingListItem() {
    // The shimmer placeholder uses an empty heading, is drawn as selected and has a click handler
    // that does nothing, so it only reserves the size and shape of a real row.
    PctySelectableListItem(
        modifier = Modifier.shimmer(shape = PctyShimmerShape.Content),
        heading = "",
        type = PctySelectableListItemType.RadioButton,
        isSelected = true,
        onClick = {},
    )
}

@Composable
private fun SameDayEveryMonthPreview() {
    // Previews the loaded state with SameDayEveryMonth, so the wheel picker stays hidden.
    Preview(
        Loadable.Loaded(
            UiState(selection = MonthlySelectionUiState.SameDayEveryMonth)
        )
    )
}

@Composable
private fun CustomLoadingPreview() {
    // Previews the loading state, which shows the two shimmer rows.
    Preview(Loadable.Loading)
}

@Composable
private fun CustomLoadedPreview() {
    // A Custom selection of the second week and Wednesday shows the wheel picker with those two
    // entries selected.
    Preview(
        Loadable.Loaded(
            UiState(
                selection = MonthlySelectionUiState.Custom(
                    week = WeekUiState.Second,
                    day = DayUiState.Wednesday
                )
            )
        )
    )
}

@Composable
private fun Preview(loadable: Loadable<UiState>) {
    // All callbacks do nothing, so the preview shows only how the content renders for the given
    // Loadable.
    AvailabilityRepeatMonthlyContent(
        uiState = loadable,
        onCloseButtonClick = {},
        onSaveButtonClick = {},
        onWeekChange = {},
        onDayChange = {},
        onMonthClick = {},
        onCustomClick = {},
        onBackButtonClick = {}
    )
}

@Composable
private fun LoadingListItemPreview() {
    LoadingListItem()
}
