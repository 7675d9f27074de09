/*
 * Turns each event from the activation view model into a side effect: back navigation with a
 * Boolean result, opening an external URL, or copying a code to the clipboard.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.activation

import android.content.Context
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Handles one-shot UI events from the view model while the lifecycle is at least STARTED.
internal suspend fun RewardActivationEventEffect(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent>,
    navigator: ResultBackNavigator<Boolean>,
    showIntro: Boolean,
    context: Context,
    clipboardManager: ClipboardManager
) {
    // Collection is cancelled when the lifecycle drops below STARTED and restarts on return, so
    // events emitted while stopped are not handled here.
    lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        // Each event gets its own coroutine, so a slow handler does not hold up the next one.
        source.collect { event ->
            launch {
                // The source must emit only RewardActivationViewModel.UiEvent; any other
                // PctyUiEvent makes this cast throw ClassCastException.
                when (val uiEvent = event as RewardActivationViewModel.UiEvent) {
                    is RewardActivationViewModel.UiEvent.NavigateUp -> {
                        navigator.navigateBack(
                            result = showIntro
                        )
                    }

                    is RewardActivationViewModel.UiEvent.OpenUrl -> {
                        context.routeToExternalUri(uiEvent.url)
                    }

                    is RewardActivationViewModel.UiEvent.CopyCode -> {
                        clipboardManager.setText(AnnotatedString(uiEvent.code))
                    }
                }
            }
        }
    }
}
