/*
 * Holds a file guid together with its download URL.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.model

data class DownloadAccessRequest(
    val fileGuid: String,
    val downloadUrl: String
)
