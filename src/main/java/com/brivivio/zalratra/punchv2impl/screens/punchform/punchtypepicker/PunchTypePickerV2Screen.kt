/*
 * Shows a bottom-sheet picker where the user chooses a punch type and saves or closes. The public
 * destination resolves its view model from Koin and collects its UI state. It also turns the view
 * model's one-off events into navigation: PostResult returns the chosen code to the caller, and
 * Close simply navigates up. The private composables below are stateless. They render the header,
 * the list and the save button from the state and report clicks back to view-model methods, so the
 * selection is held only in the view model.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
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
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.R as DesignR
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.screens.stringResource as punchTypeStringResource
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Destination(style = DestinationStyleBottomSheet::class)
@Composable
fun PunchTypePickerV2Screen(
    navigator: ScreenNavigator,
    parameters: PunchTypePickerNavArgs,
    resultBackNavigator: ResultBackNavigator<PunchTypePickerViewModel.Result>,
) {
    // Koin scope the view model is resolved from
    val koinScope = if (PunchTypePickerViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with an IllegalStateException carrying this message when the composition provides
    // no ViewModelStoreOwner, because the view model cannot be stored without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Remembered against the nav args, so the lambda is rebuilt only when those args change. It
    // hands the args to Koin as the single constructor parameter of the view model.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf<Any?>(parameters)) }
    }
    // Gets the existing view model from the owner's store, or creates one if there is none.
    // Recompositions therefore reuse the same instance instead of rebuilding the selection state.
    val viewModel = resolveViewModel(
        PunchTypePickerViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parametersDefinition,
    )
    // Collection pauses while the lifecycle is below STARTED, and each new state emitted
    // afterwards triggers a recomposition.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow instance. repeatOnLifecycle cancels collection when the screen drops below STARTED and
    // resumes it on return, so no navigation fires while the sheet is not visible.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Each event is handled in its own child coroutine, so a slow navigation call
                    // does not hold up collection of the next event. PostResult wraps the event's
                    // code in a Result and pops back with it, while Close pops without delivering
                    // any result.
                    when (event) {
                        is PunchTypePickerViewModel.UiEvent.PostResult -> resultBackNavigator.navigateBack(
                            PunchTypePickerViewModel.Result(event.punchTypeCode)
                        )

                        is PunchTypePickerViewModel.UiEvent.Close -> navigator.navigateUp()
                    }
                }
            }
        }
    }

    // Delegates to the stateless overload and passes method references, so every click is routed
    // straight to the view model.
    PunchTypePickerV2Screen(
        state = state,
        onPunchTypeClick = viewModel::onPunchTypeClick,
        onCloseClick = viewModel::onCloseButtonClick,
        onSaveClick = viewModel::onSaveClick,
    )
}

@Composable
private fun PunchTypePickerV2Screen(
    state: PunchTypePickerViewModel.UiState,
    onPunchTypeClick: (PunchType) -> Unit,
    onCloseClick: () -> Unit,
    onSaveClick: () -> Unit,
) {
    // Places the header in the top bar, the save button in the bottom bar and the list as the
    // body, all on the surface colour.
    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { Header(onCloseClick) },
        bottomBar = {
            PctyBottomBar {
                // Save passes no selection with it; the view model decides what to post from the
                // state it already holds.
                PctyButton(
                    text = stringResource(R.string.punch_cost_center_button_save),
                    type = PctyButtonType.Common.Primary,
                    onClick = onSaveClick,
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        ScreenContent(
            uiState = state,
            onItemClick = onPunchTypeClick,
        )
    }
}

@Composable
private fun Header(onCloseClick: () -> Unit) {
    // The title's weight of 1f takes all the width the icon leaves free, which pushes the close
    // icon to the end of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_2xl),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.punch_punch_view_form_type_selection_header),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.h6,
        )

        // The close icon is itself the tap target, with a ripple, and its content description
        // gives screen readers a label for it.
        Icon(
            painter = painterResource(id = DesignR.drawable.ic_close),
            contentDescription = stringResource(id = CoreR.string.image_description_close),
            modifier = Modifier
                .padding(start = spacing.space_xl)
                .clickableWithRippleEffect(onClick = onCloseClick),
            tint = legacyTextDark,
        )
    }
}

@Composable
private fun ScreenContent(
    uiState: PunchTypePickerViewModel.UiState,
    onItemClick: (PunchType) -> Unit,
) {
    // Only the rows currently on screen are composed, so a long list of types stays cheap.
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // Rows have no explicit key, so they are identified by position. A row is checked when its
        // type equals selectedPunchType, so if the selection matches no listed type, no row shows
        // a checkmark.
        items(
            items = uiState.punchTypeCodes,
        ) { punchType ->
            PunchTypeItem(
                punchType = punchType,
                selected = punchType == uiState.selectedPunchType,
                onClick = onItemClick,
            )
        }
    }
}

@Composable
private fun PunchTypeItem(
    punchType: PunchType,
    selected: Boolean,
    onClick: (PunchType) -> Unit,
) {
    // The label text comes from the punch-type-to-string mapping, and a tap reports the row's own
    // PunchType up to the view model.
    PctyListCell(
        cellContent = {
            Label(
                text = stringResource(punchType.punchTypeStringResource),
                modifier = Modifier.padding(horizontal = spacing.space_xs, vertical = spacing.space_lg),
                color = legacyTextDark,
                style = legacyBody1Regular,
            )
        },
        onClick = { onClick(punchType) },
        showDivider = true,
        trailingContent = {
            if (selected) {
                // The trailing checkmark is drawn only for the selected row, at the small icon
                // size and in green.
                Icon(
                    DesignR.drawable.ic_checkmark_not_filled,
                    Modifier.size(PctyIconSize.Sm.value),
                    legacyGreen1000,
                )
            }
        }
    )
}

/**
 * Renders every PunchType entry with the other state fields at their defaults and no-op callbacks.
 * It is wrapped in the legacy theme so the colours and typography resolve.
 */
@Preview
@Composable
private fun PunchTypePickerScreenPreview() {
    LegacyBrivivioTheme {
        PunchTypePickerV2Screen(
            state = PunchTypePickerViewModel.UiState(
                punchTypeCodes = PunchType.entries,
            ),
            onPunchTypeClick = {},
            onCloseClick = {},
            onSaveClick = {},
        )
    }
}
