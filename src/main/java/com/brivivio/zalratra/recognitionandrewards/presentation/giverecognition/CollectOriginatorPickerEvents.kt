package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Navigates back on each picker event, with the chosen originator type on confirm and no result on close.
suspend fun CoroutineScope.collectOriginatorPickerEvents(
    flow: Flow<OriginatorPickerViewModel.UiEvent>,
    navigator: ResultBackNavigator<OriginatorType?>,
) = flow.collect { uiEvent ->
    launch {
        // Each event runs in its own coroutine, so collecting continues while navigation happens;
        // a null result tells the caller the picker closed without a choice.
        when (uiEvent) {
            is OriginatorPickerViewModel.UiEvent.Close -> navigator.navigateBack(result = null)
            is OriginatorPickerViewModel.UiEvent.Confirm -> navigator.navigateBack(
                result = uiEvent.originatorType,
            )
        }
    }
}
