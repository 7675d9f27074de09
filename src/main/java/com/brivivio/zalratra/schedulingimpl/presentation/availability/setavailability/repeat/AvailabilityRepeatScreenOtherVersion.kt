/*
 * Draws the availability repeat screen from a view model and turns its one-off events into
 * navigation. AvailabilityRepeatScreen collects the view model's state, starting with
 * initialUiState. It hands only the repeat part of that state to AvailabilityRepeatScreenContent,
 * along with the view model as an AvailabilityRepeatContract. The content draws a Never option and
 * an Every option. While Every is the state, it also draws the skip-count and unit picker, the
 * weekly or monthly section for the current unit, and the ends section. Every user action leaves
 * through a contract method, and the content keeps no state besides its scroll position, so what
 * is shown changes only when uiStateFlow emits. In this code, opening the monthly or end screen
 * happens only in response to a view model event, never directly from a click.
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
import com.brivivio.zalratra.corepresentation.theme.PctyTheme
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
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.EndsSection
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.EveryOption
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.EveryPicker
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.EveryPickerUnit
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.EveryPickerUnit.Month
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.EveryPickerUnit.Week
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.MonthlySection
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.SelectOption
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.WeeklySection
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

/**
 * The view model defaults to the one koinViewModel resolves, so a caller passes just the
 * navigator. Passing another view model replaces both the state source and the contract, since one
 * object serves as both.
 */
@Composable
@Destination
fun AvailabilityRepeatScreen(
    viewModel: AvailabilityRepeatViewModel = koinViewModel(),
    navigator: ScreenNavigator,
) {
    // Starts from initialUiState so the first composition has a state to draw before uiStateFlow
    // emits.
    val uiState by with(viewModel) { uiStateFlow.collectAsState(initialUiState) }

    // Each view model event is handled in its own coroutine while the screen is active
    EventObservingEffect(viewModel.uiEvents) { event ->
        when (event) {
            is AvailabilityRepeatViewModel.UiEvent.NavigateToRepeatMonthly -> {
                // The monthly destination gets its selection from the event, not from the rendered
                // uiState.
                navigator.navigate(AvailabilityRepeatMonthlyScreenDestination(event.selection))
            }

            is AvailabilityRepeatViewModel.UiEvent.NavigateToEnd -> {
                // As in the monthly case, the end screen opens with the value carried by the
                // event.
                navigator.navigate(AvailabilityEndScreenDestination(event.end))
            }
        }
    }

    // Only the repeat part of UiState is drawn. The view model itself serves as the contract.
    AvailabilityRepeatScreenContent(
        uiState = uiState.repeat,
        contract = viewModel,
    )
}

/**
 * Stateless content: it takes state and callbacks only, so any AvailabilityRepeatContract
 * implementation can drive it.
 */
@Composable
internal fun AvailabilityRepeatScreenContent(
    uiState: RepeatUiState,
    contract: AvailabilityRepeatContract,
) {
    // The 20dp side padding sits outside the column's width cap. The column can therefore be at
    // most the screen width minus 40dp, for example 320dp on a 360dp screen, and never wider than
    // 480dp.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PctyTheme.colors.surface.primaryDefault)
            .padding(horizontal = 20.dp)
    ) {
        // Capped at 480dp and centred at the top on wide screens. It scrolls so the lower sections
        // stay reachable on short ones.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .widthIn(max = 480.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Both branches draw the same two options in the same order. Only which one is marked
            // selected, and which one has a real handler, swaps between them.
            when (uiState) {
                // With Never already chosen, tapping that option again has no effect. Only the
                // other option reports a click.
                RepeatUiState.Never -> {
                    // In this branch the first option stands for Never, the current state, so it
                    // is drawn as selected.
                    SelectOption(
                        text = stringResource(R.string.availabilityRepeat_firstOption_title),
                        isSelected = true,
                        onClick = {}
                    )

                    // Choosing Every only calls the contract. This branch is replaced by the Every
                    // branch after the view model publishes a new state.
                    SelectOption(
                        text = stringResource(R.string.availabilityRepeat_secondOption_title),
                        isSelected = false,
                        onClick = contract::onEveryOptionClick
                    )
                }

                is RepeatUiState.Every -> {
                    // Choosing Never goes to the contract. Once the state turns to Never, the
                    // picker, unit section and ends section below are no longer drawn.
                    SelectOption(
                        text = stringResource(R.string.availabilityRepeat_firstOption_title),
                        isSelected = false,
                        onClick = contract::onNeverOptionClick
                    )

                    // Every is the current state, so this option is drawn as selected and its
                    // click does nothing.
                    SelectOption(
                        text = stringResource(R.string.availabilityRepeat_secondOption_title),
                        isSelected = true,
                        onClick = {}
                    )

                    // The shown values always come back from uiState. Changes go out through the
                    // contract and show only after the state updates.
                    EveryOption(
                        skipCount = uiState.skipCount,
                        unit = uiState.unit,
                        onSkipCountChange = contract::onSkipCountChange,
                        onUnitChange = contract::onUnitChange
                    )

                    // Only the section for the current unit is drawn. Both day and monthly
                    // selections stay in uiState, so switching units back shows the earlier
                    // choice.
                    when (uiState.unit) {
                        // For weeks, the day selection from uiState is drawn, and each day tap is
                        // reported through onDayClick.
                        Week -> WeeklySection(
                            daySelectionUiState = uiState.daySelectionUiState,
                            onDayClick = contract::onDayClick,
                        )

                        // For months, the monthly selection from uiState is drawn, and a tap on
                        // its repeat-on entry goes to onRepeatOnClick.
                        Month -> MonthlySection(
                            monthlySelectionUiState = uiState.monthlySelectionUiState,
                            onRepeatOnClick = contract::onRepeatOnClick,
                        )
                    }

                    // The ends section follows the unit section for either unit and shows
                    // uiState.end. A tap on it is reported through onEndsClick.
                    EndsSection(
                        end = uiState.end,
                        uponClick = contract::onEndsClick,
                    )
                }
            }
        }
    }
}
