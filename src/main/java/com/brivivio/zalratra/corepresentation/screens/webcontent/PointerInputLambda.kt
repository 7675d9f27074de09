package com.brivivio.zalratra.corepresentation.screens.webcontent

import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Suspends until cancelled, reading pointer events but never consuming or reacting to them.
 */
internal suspend fun PointerInputScope.pointerInputLoop() {
    awaitPointerEventScope {
        // we should wait for all new pointer events
        awaitPointerEventLoop()
    }
}
