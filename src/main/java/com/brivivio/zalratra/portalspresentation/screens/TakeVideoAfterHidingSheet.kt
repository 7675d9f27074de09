package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@Suppress("NOTHING_TO_INLINE")
@OptIn(ExperimentalMaterialApi::class)
internal suspend inline fun takeVideoAfterHidingSheet(
    sheetState: ModalBottomSheetState,
    viewModel: PortalBaseViewModel,
) {
    // Hide first so the sheet is gone before the video capture starts.
    sheetState.hide()
    viewModel.onTakeVideoButtonClick()

}
