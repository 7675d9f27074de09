/*
 * Holds two optional product descriptors, and either one may be null.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.model

data class AiAssistantQuestionMetadata(
    val productType: String?,
    val productTypeDetail: String?,
)
