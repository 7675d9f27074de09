package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails if "url" is absent, since the field has no default.
 */
@Serializable
data class OpenFileRequestDto(val url: String)
