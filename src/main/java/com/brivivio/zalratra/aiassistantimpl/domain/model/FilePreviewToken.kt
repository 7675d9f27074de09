package com.brivivio.zalratra.aiassistantimpl.domain.model

/**
 * Token that authorizes the download access request for a source file.
 */
data class FilePreviewToken(
    val token: String,
)
