/*
 * Sends ShowCameraForPhotoCapture on the UI event channel, suspending until the send completes.
 */
package com.brivivio.zalratra.portalspresentation.screens

internal suspend fun PortalBaseViewModel.requestCameraForPhotoCapture() {
    _uiEvent.send(PortalBaseViewModel.UiEvent.ShowCameraForPhotoCapture)
}
