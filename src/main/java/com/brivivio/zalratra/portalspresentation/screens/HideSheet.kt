package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@Suppress("NOTHING_TO_INLINE")
@OptIn(ExperimentalMaterialApi::class)
internal suspend inline fun hideSheet(sheetState: ModalBottomSheetState) {
    // Suspends until the hide animation ends or the coroutine is cancelled.
    sheetState.hide()
}
