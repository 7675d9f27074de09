/*
 * JSON model that carries embed HTML markup; the html key is required.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmbeddedVideoMetadataDto(@Json(name = "html") val html: String)
