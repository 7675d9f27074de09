/*
 * Shows the bank accounts from the view model's state in a vertical picker and sends the confirmed
 * choice back to the caller as an account id. Confirm hands the selection to the view model, which
 * answers with a ReturnResult event. That event is collected only while the screen is started, and
 * handling it navigates back with the id.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.picker.LayoutOrientation
import com.brivivio.zalratra.corepresentation.components.picker.PctyPicker
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerOptionUiModel
import com.brivivio.zalratra.recognitionandrewards.R
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun BankAccountPickerScreen(
    backNavigator: ResultBackNavigator<String>
) {
    // Global view models live in the global scope, all others in the user session scope
    val koinScope = if (BankAccountPickerViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val model = koinViewModel<BankAccountPickerViewModel>(scope = koinScope)
    // Recomposes on each new state and pauses collection while the lifecycle is below STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val uiEvent = model.uiEvent
    val lifecycleOwner = LocalLifecycleOwner.current

    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarts on return,
        // so events are handled only while the screen is started.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is BankAccountPickerViewModel.UiEvent.ReturnResult -> backNavigator.navigateBack(
                            event.bankAccountId
                        )
                    }
                }
            }
        }
    }

    // Cancel returns without a result. While uiState is null the picker shows no options and
    // nothing selected.
    PctyPicker(
        header = stringResource(R.string.rnr_rewards_bank_account_selection_title),
        bottomButtonText = stringResource(R.string.rnr_rnr_button_confirm),
        onBottomButtonClick = { selection -> model.onBankAccountSelected(selection) },
        onCloseButtonClick = { backNavigator.navigateBack() },
        modifier = Modifier.fillMaxHeight(0.65f),
        options = uiState?.accounts.orEmpty(),
        model = uiState?.selected,
        showIcon = false,
        orientation = LayoutOrientation.Vertical
    )
}
