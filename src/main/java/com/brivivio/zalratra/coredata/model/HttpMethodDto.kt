package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = false)
@Serializable(with = HttpMethodSerializer::class)
enum class HttpMethodDto
    (val value: String) {
    @Json(name = "GET") Get("GET"),
    @Json(name = "PUT") Put("PUT"),
    @Json(name = "PATCH") Patch("PATCH"),
    @Json(name = "DELETE") Delete("DELETE"),
    @Json(name = "unknown") Unknown("UNKNOWN");
}
