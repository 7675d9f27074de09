/*
 * Turns emoji picker UI events into navigation: a picked emoji goes back to the previous screen as
 * a result, and a navigate-up event just pops the screen. Each event runs in its own child
 * coroutine of the receiver scope.
 */
package com.brivivio.zalratra.emojipicker.presentation

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Collect UI events
//    When this scope is canceled, the collection of events will also be canceled, which is expected behavior
internal suspend fun CoroutineScope.collectEvents(
    eventsFlow: Flow<PctyUiEvent>,
    resultNavigator: ResultBackNavigator<EmojiItemUi>,
    navigator: ScreenNavigator
) {
    // The collect call suspends until the flow ends or the scope is cancelled; each event gets its
    // own launch, so collection moves on without waiting.
    eventsFlow.collect { event ->
        launch {
            // Any event that is not an EmojiPickerViewModel.UiEvent makes this cast throw
            // ClassCastException.
            when (val emojiPickerEvent = event as EmojiPickerViewModel.UiEvent) {
                is EmojiPickerViewModel.UiEvent.NavigateBackWithResult -> {
                    // Hands the chosen emoji item back to the caller screen as its result.
                    resultNavigator.navigateBack(result = emojiPickerEvent.emojiItem)
                }
                is EmojiPickerViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
            }
        }
    }
}
