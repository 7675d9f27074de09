/*
 * Pairs a resource id with the Source describing its file.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.model

data class ContentResource(
    val id: String,
    val source: Source
)
