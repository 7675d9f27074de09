/*
 * Builds the ordered list of attachment options for a recognition from menu claims and the video
 * hub flag. Without the RecognitionAttachments claim the list is empty. Otherwise it appends, in a
 * fixed order, at most one picker entry, then the capture entries, then the video sources, and
 * finally the GIF option.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption
import com.brivivio.zalratra.videohub.domain.usecase.IsVideoHubEnabledUseCase

class FilterEnabledAttachmentOptionsUseCase(
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val isVideoHubEnabledUseCase: IsVideoHubEnabledUseCase,
) {
    suspend operator fun invoke(): List<AttachmentOption> = buildList {
        // Returning early skips every later check, so the image, video and GIF claims and the
        // video hub state are never queried when attachments are off.
        if (!isMenuItemAvailableUseCase(Claim.RecognitionAttachments)) return@buildList

        val videoClaimEnabled = isMenuItemAvailableUseCase(Claim.RecognitionAttachmentVideos)
        val imageClaimEnabled = isMenuItemAvailableUseCase(Claim.RecognitionAttachmentImages)
        val videoHubEnabled = isVideoHubEnabledUseCase()

        // Picker: a combined option when both images and videos are enabled
        when {
            // At most one picker entry is added: images-only yields AddImage, videos-only yields
            // AddVideo, and neither claim adds no picker entry.
            videoClaimEnabled && imageClaimEnabled -> add(AttachmentOption.AddMedia.AddImageOrVideo)
            videoClaimEnabled -> add(AttachmentOption.AddMedia.AddVideo)
            imageClaimEnabled -> add(AttachmentOption.AddMedia.AddImage)
        }

        // Capture
        if (imageClaimEnabled) {
            add(AttachmentOption.CaptureImage)
        }
        if (videoClaimEnabled) {
            add(AttachmentOption.CaptureVideo)
        }

        // Video sources
        if (videoHubEnabled) add(AttachmentOption.VideoHub)
        if (videoClaimEnabled) add(AttachmentOption.AddVideoFromUrl)

        // Giphy
        if (isMenuItemAvailableUseCase(Claim.RecognitionAttachmentGiphys)) {
            add(AttachmentOption.AddGif)
        }
    }
}
