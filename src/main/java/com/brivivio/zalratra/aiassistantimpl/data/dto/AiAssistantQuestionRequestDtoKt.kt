/*
 * Converts domain question metadata into its request DTO.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantQuestionMetadata

/**
 * A null productType or productTypeDetail becomes the four-letter text "null" rather than JSON
 * null, and clientType is always "Mobile".
 */
internal fun AiAssistantQuestionMetadata.mapToData(): AiAssistantQuestionMetadataRequestDto =
    AiAssistantQuestionMetadataRequestDto(
        productType = productType ?: "null",
        productTypeDetail = productTypeDetail ?: "null",
        clientType = "Mobile"
    )
