/*
 * Narrows a list of attachment types to those that the menu claims allow. It asks the injected
 * availability check once for the master attachments claim, then once per element for that
 * element's type-specific claim. Input order is kept, and Unknown entries are always dropped.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentType

/**
 * Filters AttachmentType menu claims
 */
class FilterEnabledAttachmentTypesUseCase(private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase) {

    private suspend fun areRecognitionAttachmentsEnabled(): Boolean {
        return isMenuItemAvailableUseCase(Claim.RecognitionAttachments)
    }

    suspend operator fun invoke(attachmentTypes: List<AttachmentType>): List<AttachmentType> {
        // This is the master switch: when it is off, every type is dropped without checking any
        // per-type claim.
        if (!areRecognitionAttachmentsEnabled()) return emptyList()

        // mapNotNull removes each type whose claim is off, and repeated elements each trigger
        // their own claim check.
        return attachmentTypes.mapNotNull {
            when (it) {
                AttachmentType.Gif -> {
                    if (isMenuItemAvailableUseCase(Claim.RecognitionAttachmentGiphys)) {
                        it
                    } else null
                }

                AttachmentType.Image -> {
                    if (isMenuItemAvailableUseCase(Claim.RecognitionAttachmentImages)) {
                        it
                    } else null
                }

                // Both video sources share one claim, so they are enabled or dropped together.
                AttachmentType.Video,
                AttachmentType.EmbeddedVideo -> {
                    if (isMenuItemAvailableUseCase(Claim.RecognitionAttachmentVideos)) {
                        it
                    } else null
                }

                // Unknown has no claim, so it is never kept.
                AttachmentType.Unknown -> null
            }
        }
    }
}
