/*
 * Describes a file by its guid, file group and content type.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.model

data class Source(
    val guid: String,
    val fileGroup: String,
    val contentType: String
)
