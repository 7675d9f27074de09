/*
 * Renders a recurrence form and returns the chosen Recurrence to the previous destination.
 * RecurrenceScreen resolves the view model with the navigation arguments, collects its state, and
 * handles its one-off events: navigation back and the opening of date pickers.
 * RecurrenceScreenContent is stateless. It draws a repeat switch, start and end date fields, a row
 * of weekday cards and a description from UiState, and sends every click to the
 * RecurrenceContract. Date clicks do not open a picker directly. The contract emits an event, and
 * the picker's chosen date returns through onStartDateChange or onEndDateChange, which updates the
 * state shown here.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyInputDate
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.toggle.PctySwitch
import com.brivivio.zalratra.corepresentation.extensions.dayName
import com.brivivio.zalratra.corepresentation.extensions.firstLetterUppercase
import com.brivivio.zalratra.corepresentation.components.dialog.createDatePickerDialog
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue100
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderActive
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders.PctyBorder
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.ramcosta.composedestinations.result.ResultBackNavigator
import java.time.DayOfWeek
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Composable
fun RecurrenceScreen(
    navArgs: RecurrenceNavArgs,
    resultNavigator: ResultBackNavigator<Recurrence?>
) {
    // Chooses which Koin scope supplies the view model: the global scope when this check holds,
    // otherwise the user-session scope.
    val scope: Scope = if (RecurrenceViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // koinViewModel needs an owner to keep the view model across recompositions. If none is
    // provided, this throws IllegalStateException with the message below rather than failing
    // later.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The navigation arguments are the only injected parameter. remember(navArgs) keeps the same
    // parameters lambda until the arguments change.
    val viewModel = koinViewModel<RecurrenceViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = scope,
        parameters = remember(navArgs) { { ParametersHolder(mutableListOf(navArgs)) } }
    )
    // Collection stops while the lifecycle is below STARTED. Each new UiState triggers a
    // recomposition of the content below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val localContext = LocalContext.current

    // Handle one-off UI events only while the screen is at least started
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the effect restarts only if a different flow instance is
    // returned. repeatOnLifecycle cancels the collection when the screen drops below STARTED and
    // starts it again when the screen returns.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect {
                // Each event is handled in its own child coroutine of the lifecycle-bound block,
                // so pending handling is cancelled together with the collection.
                launch {
                    when (it) {
                        is RecurrenceViewModel.UiEvent.NavigateUpWithResult -> {
                            // Returns the recurrence as the result. The result type is nullable,
                            // so a null recurrence can also be passed back.
                            resultNavigator.navigateBack(result = it.recurrence)
                        }
                        is RecurrenceViewModel.UiEvent.NavigateUp -> {
                            // Goes back without setting a result, unlike the branch above.
                            resultNavigator.navigateBack()
                        }

                        is RecurrenceViewModel.UiEvent.ShowEndDatePickerDialog -> {
                            // The picker is limited to the event's range, and the event's selected
                            // date is preselected. A null date from the picker is ignored. A
                            // non-null date goes to onEndDateChange, and the field then refreshes
                            // through uiState.
                            createDatePickerDialog(
                                context = localContext,
                                value = it.selectedDate,
                                onValueChange = { date -> date?.let(viewModel::onEndDateChange) },
                                maxDate = it.dateRange.endInclusive,
                                minDate = it.dateRange.start
                            )
                        }

                        is RecurrenceViewModel.UiEvent.ShowStartDatePickerDialog -> {
                            // Works like the end-date picker, but the chosen date goes to
                            // onStartDateChange and is shown in the start field.
                            createDatePickerDialog(
                                context = localContext,
                                value = it.selectedDate,
                                onValueChange = { date -> date?.let(viewModel::onStartDateChange) },
                                maxDate = it.dateRange.endInclusive,
                                minDate = it.dateRange.start
                            )
                        }
                    }
                }
            }
        }
    }

    // The content gets only the current state and the contract interface, which the view model
    // implements. All rendering therefore depends on UiState alone.
    RecurrenceScreenContent(
        state = uiState,
        contract = viewModel
    )
}

/**
 * Needed because the Material Card overload with an onClick parameter is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun RecurrenceScreenContent(
    state: RecurrenceViewModel.UiState,
    contract: RecurrenceContract
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = {
                    PctyTopBarTextLabel(
                        stringResource(R.string.tcm_forms_recurrence_title),
                        color = legacyTextDark,
                        textAlign = TextAlign.Center,
                    )
                },
                showDivider = true,
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarCloseButton(
                        onClick = contract::onCloseClick
                    )
                }
            )
        },
        bottomBar = {
            PctyBottomBar {
                // Saving is left entirely to the contract. The button is shown and enabled whether
                // or not repeat is on.
                PctyButton(
                    text = stringResource(id = R.string.tcm_forms_cta_save_button),
                    type = PctyButtonType.Common.Primary,
                    onClick = contract::onSaveButtonClick,
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
        content = {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(spacing.space_xl)
                    .padding(top = spacing.space_xl)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.tcm_forms_recurrence_repeat),
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = spacing.space_md),
                        style = MaterialTheme.typography.subtitle1,
                    )

                    // This switch drives isRepeatChecked. The date fields, the day cards, the
                    // highlight and the description below all depend on it.
                    PctySwitch(checked = state.isRepeatChecked, onCheckedChange = contract::onRepeatChange)
                }

                // Shows the start of the selected range. A click only notifies the contract, and
                // the picker opens only when the view model emits ShowStartDatePickerDialog.
                PctyInputDate(
                    label = stringResource(id = R.string.tcm_forms_recurrence_start_date),
                    date = state.selectedDateRange.start,
                    onClick = contract::onStartDateClick,
                    isEnabled = state.isRepeatChecked
                )

                Row(
                    modifier = Modifier
                        .padding(top = spacing.space_xl),
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_md)
                ) {
                    // One card is drawn per map entry, in the map's own iteration order. The key
                    // is the day and the value says whether it is selected. Because every card has
                    // weight 1f, for example seven entries share the row width equally.
                    state.weekDays.entries.forEach {
                        val dayOfWeek = it.key
                        val isDaySelected = it.value

                        // A click reports the day to the contract, which decides how the selection
                        // changes. While repeat is off, the card is disabled and clicks are
                        // ignored.
                        Card(
                            onClick = {
                                contract.onDaySelect(dayOfWeek)
                            },
                            modifier = Modifier
                                .heightIn(min = 52.dp)
                                .weight(1f)
                                .semantics {
                                    // The card shows only one letter, so the full day name is
                                    // given to accessibility services instead.
                                    contentDescription = dayOfWeek.dayName
                                },
                            enabled = state.isRepeatChecked,
                            shape = RoundedCornerShape(borders.radius.lg),
                            backgroundColor = getBackgroundColor(
                                isRepeatChecked = state.isRepeatChecked,
                                isDaySelected = isDaySelected
                            ),
                            border = getBorderStroke(
                                isRepeatChecked = state.isRepeatChecked,
                                isDaySelected = isDaySelected
                            ),
                            elevation = 0.dp
                        ) {
                            // fillMaxSize followed by wrapContentSize centres the letter within
                            // the card's full area.
                            Text(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .wrapContentSize(),
                                text = dayOfWeek.firstLetterUppercase,
                                style = legacyBody1Bold
                            )
                        }
                    }
                }

                // Shows the end of the same selected range that the start field reads from, so
                // both fields always come from one UiState value.
                PctyInputDate(
                    label = stringResource(id = R.string.tcm_forms_recurrence_end_date),
                    date = state.selectedDateRange.endInclusive,
                    onClick = contract::onEndDateClick,
                    isEnabled = state.isRepeatChecked
                )

                // The description appears only while repeat is on. Crossfade is keyed on the
                // resolved string, so it animates whenever the text changes.
                if (state.isRepeatChecked) {
                    Crossfade(
                        state.recurrenceDescription.asString()
                    ) {
                        Text(text = it)
                    }
                }
            }
        }
    )
}

/**
 * A day is highlighted only when both flags are true. For example, a selected day with repeat off
 * gets the plain surface colour, so its selection stays in state but is not shown.
 */
@Composable
private fun getBackgroundColor(
    isRepeatChecked: Boolean,
    isDaySelected: Boolean
) = if (isRepeatChecked && isDaySelected) {
    legacyBlue100
} else {
    MaterialTheme.colors.surface
}

/**
 * Uses the same rule as the background colour. An active day gets the heaviest weight in the
 * active colour, and every other case gets the default weight in the light colour.
 */
@Composable
private fun getBorderStroke(
    isRepeatChecked: Boolean,
    isDaySelected: Boolean
) = if (isRepeatChecked && isDaySelected) {
    BorderStroke(
        width = PctyBorder.Weight.heaviest,
        color = legacyBorderActive
    )
} else {
    BorderStroke(
        width = PctyBorder.Weight.default,
        color = legacyBorderLight
    )
}
