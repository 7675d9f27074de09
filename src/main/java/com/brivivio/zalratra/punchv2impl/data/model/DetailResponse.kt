package com.brivivio.zalratra.punchv2impl.data.model

/**
 * All fields are optional, so a default instance has every value null.
 */
data class DetailResponse(
    val id: Int? = null,
    val code: String? = null,
    val description: String? = null,
)
