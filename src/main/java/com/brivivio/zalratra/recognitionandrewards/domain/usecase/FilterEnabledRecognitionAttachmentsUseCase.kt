/*
 * Keeps only the attachments whose type is enabled. It asks the type filter about every
 * AttachmentType entry, then picks matching attachments from the given list.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionAttachment

/**
 * Filters RecognitionAttachments according to enabled AttachmentType menu claims
 */
class FilterEnabledRecognitionAttachmentsUseCase(
    private val filterEnabledAttachmentTypesUseCase: FilterEnabledAttachmentTypesUseCase
) {

    suspend operator fun invoke(attachments: List<RecognitionAttachment>): List<RecognitionAttachment> {
        val filteredAttachmentTypes =
            filterEnabledAttachmentTypesUseCase(AttachmentType.entries)

        // The output follows the entries order, not the input order, and holds at most one
        // attachment per type, the first match. Enabled types with no matching attachment add
        // nothing.
        return filteredAttachmentTypes.mapNotNull { attachmentType ->
            when (attachmentType) {
                AttachmentType.Unknown -> null

                else -> {
                    attachments.find { it.type == attachmentType }
                }
            }
        }
    }
}
