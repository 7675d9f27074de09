package com.brivivio.zalratra.chatimpl.domain.models

data class FileApiResult(
    val status: Int,
    val data: Any? = null,
    val errorMsg: String? = null,
    val cacheEntry: CacheEntry? = null
)

data class ApiCallHistoryEntry(
    val method: String,
    val url: String,
    val timestamp: Long = getCurrentTimestampMs()
)

/**
 * Holds a ByteArray, so the generated equals and hashCode compare data by reference, not content.
 */
data class CacheEntry(
    val url: String,
    val data: ByteArray,
    val mediaType: String,
    val timestamp: Long = getCurrentTimestampMs(),
    val isHtml: Boolean = false
)

typealias GetParticipantsResponse = GetParticipantsData
