/*
 * Animates the list to event.index. First it waits one system medium animation duration if the
 * event asks to wait for the keyboard to open while it is hidden, or to close while it is shown.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import kotlinx.coroutines.delay

/**
 * Handles scrolling to a specific item in the list with optional keyboard delays.
 */
internal suspend fun scrollToItem(
    context: Context,
    event: RecognitionDetailViewModel.UiEvent.ScrollTo,
    lazyListState: LazyListState,
    keyboardVisible: State<Boolean>
) {
    val duration = context.resources.getInteger(
        android.R.integer.config_mediumAnimTime
    ).toLong()
    // Only the first matching branch runs, so the wait is at most one duration even if both flags
    // are set. If the keyboard is already in the requested state, the scroll starts immediately.
    when {
        event.delayKeyboardOpening && !keyboardVisible.value -> delay(duration)
        event.delayKeyboardClosing && keyboardVisible.value -> delay(duration)
    }
    lazyListState.animateScrollToItem(event.index)
}
