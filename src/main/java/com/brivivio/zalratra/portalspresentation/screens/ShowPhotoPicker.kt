/*
 * Sends a ShowPhotoPicker UI event that carries whether multiple selection is allowed.
 */
package com.brivivio.zalratra.portalspresentation.screens

internal suspend fun PortalBaseViewModel.showPhotoPicker(isMultiselect: Boolean) {
    _uiEvent.send(PortalBaseViewModel.UiEvent.ShowPhotoPicker(isMultiselect = isMultiselect))
}
