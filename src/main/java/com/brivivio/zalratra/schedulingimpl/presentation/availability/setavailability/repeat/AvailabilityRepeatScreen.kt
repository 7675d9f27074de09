/*
 * Shows the screen where a user sets how an availability repeats, and returns the chosen
 * RepeatUiState to the previous screen. The entry composable gets its view model from Koin,
 * passing in the incoming repeat value. It collects the view model's state, and it passes results
 * from the monthly-selection and end screens back into the view model. It turns the view model's
 * one-shot events into navigation. The stateless content composable picks which sections to show
 * from the RepeatUiState subtype and sends every user action through AvailabilityRepeatContract.
 * That split lets the previews render it with a proxy contract. Extension properties at the end
 * map model values to string resources and UiText for the rows.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.corepresentation.components.EventObservingEffect
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItemType
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.endOrNull
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.stringResource
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.DayPicker
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.EveryPicker
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.EveryPickerUnit
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.description
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.utils.formatAsOnEnd
import com.brivivio.zalratra.schedulingimpl.presentation.components.RightChevron
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityEndScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityRepeatMonthlyScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.SetAvailabilityScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import java.lang.reflect.Proxy
import java.time.DayOfWeek
import kotlinx.datetime.LocalDate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

private const val WEEKS_IN_YEAR = 52

private val numberOptions = (1..WEEKS_IN_YEAR).toList()

@Composable
internal fun AvailabilityRepeatScreen(
    repeat: RepeatUiState,
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<RepeatUiState>,
    monthlySelectionResultRecipient: ResultRecipient<AvailabilityRepeatMonthlyScreenDestination, MonthlySelectionUiState>,
    endResultRecipient: ResultRecipient<AvailabilityEndScreenDestination, RepeatUiState.EndUiState>,
) {
    // Pick the Koin scope and resolve the view model with the initial repeat value as parameter
    val scope: Scope = if (AvailabilityRepeatViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Remembered with repeat as the key, so the parameters lambda is rebuilt only when a different
    // repeat value arrives. Koin invokes it to supply repeat as the constructor parameter when it
    // creates the view model.
    val parameters = remember(repeat) { { ParametersHolder(mutableListOf<Any?>(repeat)) } }
    val viewModel: AvailabilityRepeatViewModel = resolveViewModel(
        vmClass = AvailabilityRepeatViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = parameters,
    )
    // The lifecycle-aware collection stops state updates while the screen is below STARTED and
    // resumes them when it returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Results posted by the monthly-selection and end screens reach the view model here when the
    // user comes back. This is how those sub-screens change the repeat being edited.
    monthlySelectionResultRecipient.onNavResultValue(viewModel::onMonthlySelectionChange)
    endResultRecipient.onNavResultValue(viewModel::onEndChange)

    // Events are only collected while the screen is at least started
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection starts again only if the view model hands out a
    // different flow. repeatOnLifecycle cancels the collector when the screen drops below STARTED,
    // so no navigation fires while it is in the background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is AvailabilityRepeatViewModel.UiEvent.NavigateToRepeatMonthly ->
                        navigator.navigate(AvailabilityRepeatMonthlyScreenDestination(event.selection))
                    is AvailabilityRepeatViewModel.UiEvent.NavigateToEnd ->
                        navigator.navigate(AvailabilityEndScreenDestination(event.end))
                }
            }
        }
    }

    // Close pops the back stack through SetAvailabilityScreenDestination inclusive, leaving the
    // whole flow without a result. Save sends the current repeat back. Back returns with no
    // result, so the caller keeps its previous value. Because uiState is a delegated property, the
    // save lambda reads the latest state when it is clicked.
    AvailabilityRepeatScreenContent(
        uiState = uiState,
        contract = viewModel,
        onCloseButtonClick = {
            navigator.popUpTo(
                route = SetAvailabilityScreenDestination.route,
                inclusive = true,
            )
        },
        onSaveButtonClick = {
            resultNavigator.navigateBack(result = uiState.repeat)
        },
        onBackButtonClick = resultNavigator::navigateBack,
    )
}

/**
 * Takes state and actions only and holds no view model, so the previews can drive it directly with
 * a fixed UiState.
 */
@Composable
internal fun AvailabilityRepeatScreenContent(
    uiState: AvailabilityRepeatStateHandler.UiState,
    contract: AvailabilityRepeatContract,
    onCloseButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // One scroll state serves both the content column and the button dock. The dock draws its
    // divider only while more content lies below the visible area.
    val scrollState = rememberScrollState()

    PctyScaffold(
        backgroundColor = colors.background.primary,
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(
                    text = stringResource(R.string.scheduling_availability_repeat_title),
                ),
                leading = { PctyBackButton(onClick = onBackButtonClick) },
                trailing = { PctyCloseButton(onClick = onCloseButtonClick) },
            )
        },
        bottomBar = {
            PctyButtonDock(
                showDivider = scrollState.canScrollForward,
                buttons = {
                    PctyButton(
                        text = stringResource(R.string.scheduling_availability_repeat_save),
                        type = PctyButtonType.Common.Primary,
                        width = PctyButtonWidth.Fill,
                        onClick = onSaveButtonClick,
                    )
                },
            )
        },
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(state = scrollState)
                .padding(spacing.space_xl),
        ) {
            Column(
                modifier = Modifier.padding(top = spacing.space_xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
            ) {
                // The two radio items are mutually exclusive. "Never" is selected only for
                // RepeatUiState.Never, and "Every" is selected for Daily, Weekly and Monthly
                // alike.
                PctySelectableListItem(
                    heading = stringResource(RepeatUiState.Never.stringResource),
                    isSelected = uiState.repeat is RepeatUiState.Never,
                    onClick = contract::onNeverOptionClick,
                    type = PctySelectableListItemType.RadioButton,
                )

                PctySelectableListItem(
                    heading = stringResource(R.string.scheduling_availability_repeat_every),
                    isSelected = uiState.repeat !is RepeatUiState.Never,
                    onClick = contract::onEveryOptionClick,
                    type = PctySelectableListItemType.RadioButton,
                )
            }

            // toEveryPickerUnit returns null for Never, which hides the picker. Any other subtype
            // shows the picker with its matching unit. The count falls back to 1 only when
            // skipCount is null. A Monthly value with skipCount 0, as in the first monthly
            // preview, starts at 0. Picker changes go to the contract and do not write into
            // uiState directly.
            PctyAnimatedNullableVisibility(
                target = uiState.repeat.toEveryPickerUnit(),
            ) { everyUnit ->
                EveryPicker(
                    modifier = Modifier.padding(top = spacing.space_xl),
                    initialCount = uiState.repeat.skipCount ?: 1,
                    initialUnit = everyUnit,
                    onSkipCountChange = contract::onSkipCountChange,
                    onUnitChange = contract::onUnitChange,
                )
            }

            Column {
                // Shown only for Monthly. The trailing text comes from the selection's
                // description, and a tap asks the view model to open the monthly-selection screen.
                PctyAnimatedNullableVisibility(
                    target = uiState.repeat as? RepeatUiState.Monthly,
                ) {
                    PctyListItem(
                        modifier = Modifier.padding(top = spacing.space_xl),
                        heading = stringResource(R.string.scheduling_availability_repeat_repeat_on),
                        trailing = {
                            Text(
                                modifier = Modifier.padding(end = spacing.space_xs),
                                text = it.selection.description.asString(),
                                color = colors.text.primary,
                                style = typography.label.base,
                                textAlign = TextAlign.End,
                            )

                            RightChevron()
                        },
                        onClick = contract::onRepeatOnClick,
                    )
                }

                // Shown only for Weekly. The bottom padding is the sum of two spacing tokens,
                // which separates the day picker from the divider of the Ends row below it.
                PctyAnimatedNullableVisibility(
                    target = uiState.repeat as? RepeatUiState.Weekly,
                ) {
                    RepeatOnSection(
                        modifier = Modifier.padding(
                            top = spacing.space_xl,
                            bottom = spacing.space_md + spacing.space_lg,
                        ),
                        selectedDays = it.selected,
                        onDayClick = contract::onDayClick,
                    )
                }
            }

            // The Ends row is hidden for Never, because a repeat that never recurs has no end to
            // choose.
            AnimatedVisibility(visible = uiState.repeat !is RepeatUiState.Never) {
                Column {
                    // Daily shows no "Repeat on" row above this section, so the divider is drawn
                    // only for Weekly and Monthly.
                    if (uiState.repeat !is RepeatUiState.Daily) {
                        PctyDivider(type = PctyDividerType.Cell())
                    }

                    // endOrNull may be null. The paragraph property renders null the same way as
                    // EndUiState.Never.
                    PctyListItem(
                        heading = stringResource(R.string.scheduling_availability_repeat_ends),
                        paragraph = uiState.repeat.endOrNull.paragraph.asString(),
                        onClick = contract::onEndsClick,
                        trailing = { RightChevron() },
                    )
                }
            }
        }
    }
}

/**
 * Shows a "Repeat on" heading above a day picker. It keeps no selection of its own: it shows
 * selectedDays and reports each tapped day through onDayClick.
 */
@Composable
private fun RepeatOnSection(
    selectedDays: Set<DayOfWeek>,
    onDayClick: (day: DayOfWeek) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        PctyListItem(
            heading = stringResource(R.string.scheduling_availability_repeat_repeat_on),
        )

        DayPicker(
            modifier = Modifier.fillMaxWidth(),
            selected = selectedDays,
            onClick = onDayClick,
        )
    }
}

/**
 * Custom builds a formatted string whose arguments are the week's title resource and the day's
 * description, both nested UiText that resolve when the text is shown. For example, Custom(Second,
 * Wednesday) fills the "repeats on" template with the "second" string and Wednesday's description.
 * Every other selection, such as SameDayEveryMonth, maps to the "same day every month" string.
 */
internal val MonthlySelectionUiState.description: UiText.StringResource
    get() {
        return when (this) {
            is MonthlySelectionUiState.Custom -> {
                UiText.StringResource(
                    R.string.scheduling_availability_repeat_repeats_on_description,
                    UiText.StringResource(id = week.title),
                    day.description,
                )
            }

            else -> {
                UiText.StringResource(
                    id = R.string.scheduling_availability_repeat_same_day_every_month,
                )
            }
        }
    }

/**
 * Maps each week position to its label resource. The when lists every WeekUiState value, so adding
 * a new one requires a matching branch here.
 */
internal val MonthlySelectionUiState.Custom.WeekUiState.title
    @StringRes get() = when (this) {
        MonthlySelectionUiState.Custom.WeekUiState.First -> R.string.scheduling_availability_repeat_first
        MonthlySelectionUiState.Custom.WeekUiState.Second -> R.string.scheduling_availability_repeat_second
        MonthlySelectionUiState.Custom.WeekUiState.Third -> R.string.scheduling_availability_repeat_third
        MonthlySelectionUiState.Custom.WeekUiState.Fourth -> R.string.scheduling_availability_repeat_fourth
        MonthlySelectionUiState.Custom.WeekUiState.Last -> R.string.scheduling_availability_repeat_last
    }

/**
 * After uses a plural resource and passes count both as the quantity and as the format argument,
 * with a null count becoming 0. For example, After(count = 12) picks the plural form for 12 and
 * inserts 12. On formats its date with formatAsOnEnd. Never and a missing end share the "never"
 * text.
 */
internal val RepeatUiState.EndUiState?.paragraph: UiText
    get() = when (this) {
        is RepeatUiState.EndUiState.After -> {
            UiText.PluralStringResource(
                R.plurals.scheduling_availability_repeat_ends_after,
                count ?: 0,
                count ?: 0,
            )
        }

        is RepeatUiState.EndUiState.On -> {
            UiText.StringResource(
                R.string.scheduling_availability_repeat_ends_on,
                date.formatAsOnEnd(),
            )
        }

        is RepeatUiState.EndUiState.Never,
        null,
        -> {
            UiText.StringResource(id = R.string.scheduling_availability_repeat_ends_never)
        }
    }

/**
 * Null for Never is what hides the every-picker. Each recurring subtype maps to exactly one unit:
 * Daily to Days, Weekly to Weeks, and Monthly to Months.
 */
internal fun RepeatUiState.toEveryPickerUnit(): EveryPickerUnit? {
    return when (this) {
        is RepeatUiState.Never -> null
        is RepeatUiState.Daily -> EveryPickerUnit.Days
        is RepeatUiState.Weekly -> EveryPickerUnit.Weeks
        is RepeatUiState.Monthly -> EveryPickerUnit.Months
    }
}

@Composable
private fun NeverPreview() {
    Preview(AvailabilityRepeatStateHandler.UiState(repeat = RepeatUiState.Never))
}

/**
 * Covers the monthly row with the same-day selection and an end date. The skipCount of 0 shows
 * that the picker's fallback of 1 applies only to null.
 */
@Composable
private fun MonthlySameDayEveryMonthPreview() {
    Preview(
        AvailabilityRepeatStateHandler.UiState(
            repeat = RepeatUiState.Monthly(
                skipCount = 0,
                selection = MonthlySelectionUiState.SameDayEveryMonth,
                end = RepeatUiState.EndUiState.On(date = LocalDate(2025, 8, 9)),
            ),
        ),
    )
}

/**
 * Covers the custom monthly description, which here uses the second week and Wednesday, and the
 * plural "ends after" text for 12.
 */
@Composable
private fun MonthlyCustomPreview() {
    Preview(
        AvailabilityRepeatStateHandler.UiState(
            repeat = RepeatUiState.Monthly(
                skipCount = 1,
                selection = MonthlySelectionUiState.Custom(
                    week = MonthlySelectionUiState.Custom.WeekUiState.Second,
                    day = MonthlySelectionUiState.Custom.DayUiState.Wednesday,
                ),
                end = RepeatUiState.EndUiState.After(count = 12),
            ),
        ),
    )
}

/**
 * Covers the weekly day picker with two days selected and an end of Never.
 */
@Composable
private fun WeeklyPreview() {
    Preview(
        AvailabilityRepeatStateHandler.UiState(
            repeat = RepeatUiState.Weekly(
                skipCount = 2,
                selected = setOf(DayOfWeek.SUNDAY, DayOfWeek.WEDNESDAY),
                end = RepeatUiState.EndUiState.Never,
            ),
        ),
    )
}

/**
 * Renders the content with a proxy contract and empty navigation callbacks, so taps in a preview
 * never change the state being shown.
 */
@Composable
private fun Preview(uiState: AvailabilityRepeatStateHandler.UiState) {
    // Contract stub whose calls are handled by the preview invocation handler
    val contract = Proxy.newProxyInstance(
        AvailabilityRepeatContract::class.java.classLoader,
        arrayOf(AvailabilityRepeatContract::class.java),
        ContractPreviewInvocationHandler(AvailabilityRepeatContract::class.java),
    ) as AvailabilityRepeatContract

    AvailabilityRepeatScreenContent(
        uiState = uiState,
        contract = contract,
        onCloseButtonClick = {},
        onSaveButtonClick = {},
        onBackButtonClick = {},
    )
}

/**
 * Shows the weekday section on its own, with Monday and Wednesday selected.
 */
@Composable
private fun RepeatOnSectionPreview() {
    RepeatOnSection(
        selectedDays = setOf(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY),
        onDayClick = {},
    )
}
