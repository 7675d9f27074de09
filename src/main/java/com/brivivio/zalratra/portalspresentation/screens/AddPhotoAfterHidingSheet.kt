package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@Suppress("NOTHING_TO_INLINE")
@OptIn(ExperimentalMaterialApi::class)
internal suspend inline fun addPhotoAfterHidingSheet(
    sheetState: ModalBottomSheetState,
    viewModel: PortalBaseViewModel,
) {
    // If hiding is cancelled, the add-photo click below never runs.
    sheetState.hide()
    viewModel.onAddPhotoButtonClick()
}
