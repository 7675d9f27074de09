/*
 * Forwards a photo request to the view model.
 */
package com.brivivio.zalratra.portalspresentation.screens

internal suspend fun requestPhoto(
    requestId: String,
    aspectRatio: Float,
    isNotificationUpload: Boolean,
    index: Int,
    viewModel: PortalBaseViewModel
) {
    // Arguments are reordered here: index comes before aspectRatio.
    viewModel.processPhotoRequest(requestId, index, aspectRatio, isNotificationUpload)
}
