/*
 * Moshi model with one optional "android" JSON field, null when absent.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpLinksDto(
    @Json(name = "android")
    val android: String? = null
)
