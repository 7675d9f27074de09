/*
 * Switches the sheet content to Photo first, then sends the ShowPhotoPrompt UI event.
 */
package com.brivivio.zalratra.portalspresentation.screens

internal suspend fun PortalBaseViewModel.showPhotoPrompt() {
    _sheetContentState.value = SheetContentState.Photo
    _uiEvent.send(PortalBaseViewModel.UiEvent.ShowPhotoPrompt)
}
