/*
 * Shows a screen for entering a flat-rate adjustment amount with a separate negative-value switch,
 * then hands the chosen amount back to the screen that opened it. The public composable resolves
 * AdjustmentAmountViewModel from a Koin scope, observes its UiState and turns its one-shot
 * UiEvents into navigation. The internal overload takes only plain state and callbacks, so it can
 * render without a view model. Typing and switch changes go straight to the view model. Close and
 * save only reach navigation through the events it emits.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.amount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyAmountInput
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.toggle.PctySwitch
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.FormattedAmount
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.ramcosta.composedestinations.result.ResultBackNavigator

import java.math.BigDecimal

import kotlinx.coroutines.launch

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

/**
 * The navigator handles NavigateUp, while the resultNavigator delivers a nullable BigDecimal back
 * to the caller on SaveAmount.
 */
@Composable
fun AdjustmentAmountScreen(
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<BigDecimal?>,
) {
    // Global view models live in the global scope, all others in the user session scope
    val koinScope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(AdjustmentAmountViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Without an owner in composition, checkNotNull throws IllegalStateException with this message
    // instead of creating an unowned view model.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving against the store owner returns the same instance across recompositions, so
    // UiState and pending events are not reset while the screen is shown.
    val viewModel: AdjustmentAmountViewModel = koinViewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = koinScope,
    )

    // Collection pauses while the lifecycle is below STARTED, and the last value is shown when it
    // resumes.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event flow, the effect restarts only if the view model exposes a different flow
    // instance. repeatOnLifecycle cancels collection when the screen drops below STARTED and
    // starts it again on return.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { uiEvent ->
                launch {
                    when (uiEvent) {
                        is AdjustmentAmountViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                        is AdjustmentAmountViewModel.UiEvent.SaveAmount -> resultNavigator.navigateBack(uiEvent.amount)
                    }
                }
            }
        }
    }

    // Method references forward every user action to the view model, which decides whether to emit
    // a navigation event.
    AdjustmentAmountScreen(
        uiState = state,
        onCloseClick = viewModel::onCloseClick,
        onSaveClick = viewModel::onSaveClick,
        onValueChange = viewModel::onAmountChanged,
        onNegativeCheckedChange = viewModel::onNegativeCheckedChange
    )
}

/**
 * Stateless rendering: all data comes from uiState and every action goes out through a callback.
 */
@Composable
internal fun AdjustmentAmountScreen(
    uiState: AdjustmentAmountViewModel.UiState,
    onCloseClick: () -> Unit,
    onSaveClick: () -> Unit,
    onValueChange: (String) -> Unit,
    onNegativeCheckedChange: (Boolean) -> Unit
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                backgroundColor = legacyBackgroundWhite,
                title = {
                    Text(text = stringResource(id = R.string.tcm_adjust_flat_rate_amount_title))
                },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarCloseButton(onClick = onCloseClick)
                },
            )
        },
        bottomBar = {
            PctyBottomBar {
                // Save is never disabled here, so any check on the entered amount has to happen
                // inside onSaveClick.
                OneButtonContent(
                    buttonText = stringResource(id = R.string.tcm_adjust_flat_rate_amount_save),
                    onClick = onSaveClick,
                    isDisabled = false,
                )
            }
        },
        backgroundColor = legacyBackgroundWhite,
        content = {
            Content(
                state = uiState,
                onValueChange = onValueChange,
                onSaveClick = onSaveClick,
                onNegativeCheckedChange = onNegativeCheckedChange
            )
        },
    )
}

@Composable
private fun Content(
    state: AdjustmentAmountViewModel.UiState,
    onValueChange: (String) -> Unit,
    onSaveClick: () -> Unit,
    onNegativeCheckedChange: (Boolean) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // remember keeps the same requester across recompositions, so PctyAutofocus and the input
        // field share one instance.
        val amountFocusRequester = remember { FocusRequester() }
        val amountBringIntoViewRequester = remember { BringIntoViewRequester() }
        PctyAutofocus(amountFocusRequester)
        // The input and the sign row are centred as one group inside the full-size Box.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null amount, as in EmptyPreview, shows an empty field. The digits are capped at
            // 7, and the keyboard Done action triggers the same save as the bottom button.
            PctyAmountInput(
                formattedAmount = state.amount?.formatted.orEmpty(),
                currencySymbol = state.currency,
                isInErrorState = false,
                bringIntoViewRequester = amountBringIntoViewRequester,
                focusRequester = amountFocusRequester,
                onValueChange = onValueChange,
                onConfirmAmountClick = onSaveClick,
                maxLength = 7,
                isDecimal = true,
            )
            // The sign is a switch kept apart from the typed digits: the amount field holds the
            // magnitude and state.isNegative holds the sign.
            Row(
                modifier = Modifier.padding(top = spacing.space_3xl),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.tcm_adjust_flat_rate_amount_negative_value_hint),
                    style = legacyBody1Regular
                )
                Spacer(modifier = Modifier.width(spacing.space_xl))
                // Toggling only reports the new value. The switch redraws once the view model
                // updates isNegative in UiState.
                PctySwitch(checked = state.isNegative, onCheckedChange = onNegativeCheckedChange)
            }
        }
    }
}
