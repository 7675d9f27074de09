/*
 * Shows a bottom sheet where the user picks a punch type and presses Next, backed by
 * PunchTypeSelectionViewModel resolved through the app's Koin-based injector. The stateful screen
 * registers the view model definition when it is missing, resolves the view model in a scope,
 * collects its UiState and forwards its one-off UiEvents to the caller's onNext and onClose. The
 * stateless content composable draws only from UiState and reports clicks back through callbacks,
 * which lets the two previews render it with fixed data.
 */
package com.brivivio.zalratra.punch.screens.punchtype

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.picker.LayoutOrientation
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet as backgroundBottomSheet
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.punchtype.PunchTypeSelectionViewModel.SelectableModel
import com.brivivio.zalratra.punch.screens.punchtype.PunchTypeSelectionViewModel.UiEvent
import com.brivivio.zalratra.punch.screens.punchtype.PunchTypeSelectionViewModel.UiState
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel

@Composable
fun PunchTypeSelectionScreen(
    injector: Injector,
    onNext: (PunchState.PunchTypeCode) -> Unit,
    onClose: () -> Unit
) {
    // Register the view model definition on first use
    if (!injector.koinApp.koin.containsDefinition(PunchTypeSelectionViewModel::class)) {
        // The containsDefinition guard runs on every composition, but the module is added only
        // while no definition for the class exists, so recompositions do not register it again.
        injector.modules(
            module {
                // The two get() calls are resolved by Koin from the constructor parameter types
                // when the view model is first created.
                InjectorModuleDefinition(
                    this.module.viewModel { PunchTypeSelectionViewModel(get(), get()) }
                )
            }
        )
    }
    // Picks the Koin scope that koinViewModel resolves from: globalScope when this check holds,
    // otherwise userSessionScope.
    val scope = if (PunchTypeSelectionViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    val viewModel = koinViewModel<PunchTypeSelectionViewModel>(scope = scope)
    // Each new UiState emitted by the view model triggers a recomposition of the content below.
    val state by viewModel.uiState.collectAsState()

    // Keyed on the uiEvent flow, so collection starts once and restarts only if the view model
    // hands out a different flow instance; it is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel.uiEvent) {
        viewModel.uiEvent.collect { event ->
            launch {
                // Next passes the punch type code carried by the event to the caller; Close calls
                // onClose.
                when (event) {
                    is UiEvent.Next -> onNext(event.punchType)
                    is UiEvent.Close -> onClose()
                }
            }
        }
    }

    // Method references tie the content's callbacks directly to the view model's handlers.
    PunchTypeBottomSheetScreenContent(
        state = state,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onItemCheckedChange = viewModel::onItemCheckedChange,
        onNextButtonClick = viewModel::onNextButtonClick
    )
}

/**
 * Holds no state of its own: everything shown comes from state, and every interaction goes out
 * through the callbacks.
 */
@Composable
internal fun PunchTypeBottomSheetScreenContent(
    state: UiState,
    onCloseButtonClick: () -> Unit,
    onItemCheckedChange: (PunchState.PunchType, Boolean) -> Unit,
    onNextButtonClick: () -> Unit
) {
    // Height is capped at 90% of the available space, so the sheet never covers the full height.
    PctyScaffold(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(fraction = 0.9f),
        topBar = {
            PctyTopBar(
                title = {},
                titleAlignment = Alignment.CenterStart,
            ) {
                // The close icon and the scaffold's navigate-up both call onCloseButtonClick, so
                // both paths reach the view model the same way.
                PctyTopBarActionIcon(
                    painter = painterResource(id = CoreR.drawable.ic_close),
                    contentDescription = null,
                    onClick = onCloseButtonClick
                )
            }
        },
        bottomBar = {
            PctyBottomBar {
                // The button's loading look follows state.isLoading, and isDisabled is fixed to
                // false.
                OneButtonContent(
                    buttonText = stringResource(R.string.punch_button_next),
                    onClick = onNextButtonClick,
                    isLoading = state.isLoading,
                    isDisabled = false,
                )
            }
        },
        onNavigateUp = onCloseButtonClick,
        backgroundColor = backgroundBottomSheet
    ) {
        Column {
            // orEmpty below is needed because AnimatedVisibility keeps drawing the banner during
            // its exit animation, after errorMessage has already become null.
            AnimatedVisibility(visible = state.errorMessage != null) {
                PctyTopBanner(
                    message = state.errorMessage?.asString().orEmpty(),
                    type = BannerType.Error,
                    shape = RectangleShape
                )
            }

            // Padding comes before fillMaxSize, so the list fills the space inside the m-sized
            // inset, with s spacing between rows.
            LazyColumn(
                modifier = Modifier
                    .padding(MaterialTheme.spacing.m)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.s),
            ) {
                // A click sends the row's value together with the opposite of its current
                // isChecked, for example true for an unchecked row; the view model decides how the
                // list changes. Rows are disabled while state.isLoading is true.
                items(state.punchTypes) { item ->
                    PctyPickerRow(
                        title = item.text.asString(),
                        selected = item.isChecked,
                        onClick = { onItemCheckedChange(item.value, !item.isChecked) },
                        layoutOrientation = LayoutOrientation.Vertical,
                        enabled = !state.isLoading
                    )
                }
            }
        }
    }
}

/**
 * Renders four rows with only the first one checked and no error message, so the banner stays
 * hidden.
 */
@Composable
private fun PunchTypeBottomSheetScreenContentPreview() {
    BrivivioTheme {
        PunchTypeBottomSheetScreenContent(
            state = UiState(
                punchTypes = listOf(
                    SelectableModel(
                        value = PunchState.PunchType(PunchState.PunchTypeCode.ClockIn),
                        text = UiText.DynamicString("Portal"),
                        isChecked = true
                    ),
                    SelectableModel(
                        value = PunchState.PunchType(PunchState.PunchTypeCode.ClockOut),
                        text = UiText.DynamicString("System"),
                        isChecked = false
                    ),
                    SelectableModel(
                        value = PunchState.PunchType(PunchState.PunchTypeCode.StartBreak),
                        text = UiText.DynamicString("Geo"),
                        isChecked = false
                    ),
                    SelectableModel(
                        value = PunchState.PunchType(PunchState.PunchTypeCode.EndBreak),
                        text = UiText.DynamicString("Mobile App"),
                        isChecked = false
                    )
                )
            ),
            onCloseButtonClick = {},
            onItemCheckedChange = { _, _ -> },
            onNextButtonClick = {}
        )
    }
}

/**
 * Uses the same four rows as the other preview but sets errorMessage, so the error banner appears
 * above the list.
 */
@Composable
private fun ErrorPreview() {
    BrivivioTheme {
        PunchTypeBottomSheetScreenContent(
            state = UiState(
                errorMessage = UiText.DynamicString("Error Message"),
                punchTypes = listOf(
                    SelectableModel(
                        value = PunchState.PunchType(PunchState.PunchTypeCode.ClockIn),
                        text = UiText.DynamicString("Portal"),
                        isChecked = true
                    ),
                    SelectableModel(
                        value = PunchState.PunchType(PunchState.PunchTypeCode.ClockOut),
                        text = UiText.DynamicString("System"),
                        isChecked = false
                    ),
                    SelectableModel(
                        value = PunchState.PunchType(PunchState.PunchTypeCode.StartBreak),
                        text = UiText.DynamicString("Geo"),
                        isChecked = false
                    ),
                    SelectableModel(
                        value = PunchState.PunchType(PunchState.PunchTypeCode.EndBreak),
                        text = UiText.DynamicString("Mobile App"),
                        isChecked = false
                    )
                )
            ),
            onCloseButtonClick = {},
            onItemCheckedChange = { _, _ -> },
            onNextButtonClick = {}
        )
    }
}
