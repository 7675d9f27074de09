/*
 * Shows a full-screen list of punch types with a checkmark on the selected one, a close icon in
 * the header and a save button at the bottom. The public composable builds a view model from the
 * navigation arguments, turns its state flow into Compose state, and passes state and view-model
 * callbacks to a stateless overload that lays out the screen. Taps go to the view model, which
 * answers through a one-off event flow. The screen collects that flow to either return a Result to
 * the previous screen or simply navigate up.
 */
package com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punch.stringResource
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * Entry point tied to navigation. The view model decides when to leave, and this composable only
 * carries out its PostResult and Close events.
 */
@Composable
fun PunchTypePickerScreen(
    navigator: ScreenNavigator,
    parameters: PunchTypePickerNavArgs,
    resultBackNavigator: ResultBackNavigator<PunchTypePickerViewModel.Result>,
) {
    // The navigation arguments are passed as Koin parameters, so the view model receives them when
    // it is created.
    val viewModel: PunchTypePickerViewModel = scopedKoinViewModel(parameters = { parametersOf(parameters) })
    // Collection pauses while the lifecycle is below STARTED, and every new state triggers a
    // recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    // Despite its name, this holds the Lifecycle object itself, which is what repeatOnLifecycle
    // below is called on.
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event flow, so the collector starts once and restarts only if the view model
    // exposes a different flow instance.
    LaunchedEffect(uiEvent) {
        // Events are collected only while the screen is at least STARTED. Collection is cancelled
        // when it drops below and restarted when it returns, so navigation is never triggered from
        // a stopped screen.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                // Each event is handled in its own coroutine so collection is never blocked
                launch {
                    // PostResult sends the chosen code back to the caller and pops this screen,
                    // while Close pops without a result.
                    when (event) {
                        is PunchTypePickerViewModel.UiEvent.PostResult -> resultBackNavigator.navigateBack(
                            PunchTypePickerViewModel.Result(event.punchTypeCode),
                        )

                        is PunchTypePickerViewModel.UiEvent.Close -> navigator.navigateUp()
                    }
                }
            }
        }
    }

    PunchTypePickerScreen(
        state = uiState,
        onPunchTypeClick = viewModel::onPunchTypeClick,
        onCloseClick = viewModel::onCloseButtonClick,
        onSaveClick = viewModel::onSaveClick,
    )
}

/**
 * Takes everything it shows as arguments, so previews can call it without a view model or
 * navigator.
 */
@Composable
internal fun PunchTypePickerScreen(
    state: PunchTypePickerViewModel.UiState,
    onPunchTypeClick: (PunchType) -> Unit,
    onCloseClick: () -> Unit,
    onSaveClick: () -> Unit,
) {
    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { Header(onCloseClick = onCloseClick) },
        content = { ScreenContent(state = state, onPunchTypeClick = onPunchTypeClick) },
        bottomBar = {
            PctyBottomBar {
                // The save button fills the bar's width and only calls onSaveClick. What gets
                // saved is decided by the view model.
                PctyButton(
                    text = stringResource(R.string.punch_cost_center_button_save),
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    onClick = onSaveClick,
                    modifier = Modifier.padding(spacing.space_xl),
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
    )
}

@Composable
private fun Header(
    onCloseClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = spacing.space_xl,
                vertical = spacing.space_2xl,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the icon does not need, which pushes the close
        // icon to the row's end.
        Text(
            text = stringResource(id = R.string.punch_punch_view_form_type_selection_header),
            style = MaterialTheme.typography.h6,
            modifier = Modifier.weight(1f),
        )

        // The icon is made tappable through the ripple modifier, and its start padding keeps a gap
        // from a long title.
        Icon(
            painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_close),
            contentDescription = stringResource(id = CoreR.string.image_description_close),
            modifier = Modifier
                .padding(
                    start = spacing.space_xl,
                ).clickableWithRippleEffect {
                    onCloseClick()
                },
            tint = legacyTextDark,
        )
    }
}

@Composable
private fun ScreenContent(
    state: PunchTypePickerViewModel.UiState,
    onPunchTypeClick: (PunchType) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // Adds one row per entry. A row is marked when it equals selectedPunchType: with [ClockIn,
        // ClockOut] and ClockIn selected, only the first row shows the checkmark. If nothing
        // matches, no row is marked.
        items(state.punchTypeCodes) { type ->
            PunchTypeItem(
                punchType = type,
                isSelected = type == state.selectedPunchType,
                onClick = onPunchTypeClick,
            )
        }
    }
}

/**
 * The whole cell is clickable and reports its own punch type, so the list needs no index
 * bookkeeping.
 */
@Composable
internal fun PunchTypeItem(
    punchType: PunchType,
    isSelected: Boolean,
    onClick: (PunchType) -> Unit,
) {
    // The text comes from the punch type's string resource, and a divider is drawn under every
    // row.
    PctyListCell(
        cellContent = {
            Label(
                text = stringResource(punchType.stringResource),
                modifier = Modifier.padding(
                    horizontal = spacing.space_xs,
                    vertical = spacing.space_lg,
                ),
                color = legacyTextDark,
                style = legacyBody1Regular,
            )
        },
        showDivider = true,
        onClick = { onClick(punchType) },
        trailingContent = {
            if (isSelected) {
                // The trailing slot stays empty for unselected rows, so only the selected row gets
                // the green checkmark.
                Icon(
                    com.brivivio.zalratra.designsystem.R.drawable.ic_checkmark_not_filled,
                    modifier = Modifier.size(PctyIconSize.Sm.value),
                    tint = legacyGreen1000,
                )
            }
        },
    )
}

/**
 * Two types with ClockIn selected, so both the checked and the unchecked row appearance are
 * visible.
 */
@Preview
@Composable
private fun PunchTypePickerScreenPreview() {
    LegacyBrivivioTheme {
        PunchTypePickerScreen(
            state = PunchTypePickerViewModel.UiState(
                punchTypeCodes = listOf(PunchType.ClockIn, PunchType.ClockOut),
                selectedPunchType = PunchType.ClockIn,
            ),
            onPunchTypeClick = {},
            onCloseClick = {},
            onSaveClick = {},
        )
    }
}

/**
 * Shows a single unselected row, without the trailing checkmark.
 */
@Preview
@Composable
private fun PunchTypeItemPreview() {
    LegacyBrivivioTheme {
        PunchTypeItem(
            punchType = PunchType.ClockIn,
            isSelected = false,
            onClick = {},
        )
    }
}
