/*
 * Holds one user entry decoded by Moshi; the guid and fullName keys may each be absent or null.
 */
package com.brivivio.zalratra.chatimpl.domain.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class FetchUserItem(
    @Json(name = "guid") val guid: String?,
    @Json(name = "fullName") val fullName: String?
)
