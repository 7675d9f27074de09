package com.brivivio.zalratra.corepresentation.screens.webcontent

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

// Keeps awaiting pointer events for as long as the scope is active
internal suspend fun AwaitPointerEventScope.awaitPointerEventLoop() {
    // Never returns normally; only cancelling the enclosing pointer input coroutine ends it.
    while (true) {
        awaitPointerEvent()
    }
}
