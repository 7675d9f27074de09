package com.brivivio.zalratra.chatdomain.models

/**
 * Either field may be null, so callers must handle a missing url or name.
 */
data class DownloadFileData(
    val url: String?,
    val fileName: String?,
)
