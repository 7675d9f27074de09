/*
 * Dismisses the bottom sheet first, then hands the video hub request details held in its content
 * state to the view model.
 */
package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.material.ModalBottomSheetState

internal suspend fun hideSheetAndProcessVideoHub(
    sheetState: ModalBottomSheetState,
    sheetContentState: SheetContentState,
    viewModel: PortalBaseViewModel
) {
    sheetState.hide()
    // Throws ClassCastException unless the sheet content is the Video case.
    val videoHubSheetState = sheetContentState as SheetContentState.Video
    viewModel.processVideoHubRequest(videoHubSheetState.requestId, videoHubSheetState.moduleName, videoHubSheetState.screenName)
}
