/*
 * Describes a cited source with its type, link and starting page indices, and resourceId may be
 * null.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.model

data class AiAssistantSource(
    val id: String,
    val type: SourceType,
    val title: String,
    val url: String,
    val initialPageIndices: List<Int>,
    val resourceId: String?,
    val isLoading: Boolean = false,
)
