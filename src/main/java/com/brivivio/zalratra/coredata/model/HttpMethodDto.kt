/*
 * HTTP methods shared by Moshi and kotlinx.serialization: Moshi uses its built-in enum adapter
 * with the @Json names, while kotlinx goes through HttpMethodSerializer.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = false)
@Serializable(with = HttpMethodSerializer::class)
enum class HttpMethodDto
    (val value: String) {
    // Each value string equals the constant's @SerialName; Unknown carries @UnknownCase, which
    // marks it as the decoding fallback.
    @Json(name = "GET") @SerialName("GET") Get("GET"),
    @Json(name = "PUT") @SerialName("PUT") Put("PUT"),
    @Json(name = "PATCH") @SerialName("PATCH") Patch("PATCH"),
    @Json(name = "DELETE") @SerialName("DELETE") Delete("DELETE"),
    @Json(name = "unknown") @SerialName("UNKNOWN") @UnknownCase Unknown("UNKNOWN");
}
