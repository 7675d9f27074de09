package com.brivivio.zalratra.punchimpl.data.model

/**
 * All fields default to null, and nothing requires id, code or description.
 */
data class DetailResponse(
    val id: Int? = null,
    val code: String? = null,
    val description: String? = null
)
