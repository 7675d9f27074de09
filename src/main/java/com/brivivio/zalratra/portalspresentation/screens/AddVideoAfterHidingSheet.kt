package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@Suppress("NOTHING_TO_INLINE")
@OptIn(ExperimentalMaterialApi::class)
internal suspend inline fun addVideoAfterHidingSheet(
    sheetState: ModalBottomSheetState,
    viewModel: PortalBaseViewModel,
) {
    // If hiding is cancelled, the add-video click below never runs.
    sheetState.hide()
    viewModel.onAddVideoButtonClick()
}
