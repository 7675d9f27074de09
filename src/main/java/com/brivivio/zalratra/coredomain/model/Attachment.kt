/*
 * Moshi-serialised attachment whose four required properties map to same-named JSON keys through a
 * generated adapter.
 */
package com.brivivio.zalratra.coredomain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attachment(
    @Json(name = "data")
    val data: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "size")
    val size: Long,
    @Json(name = "name")
    val name: String)
