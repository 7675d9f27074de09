/*
 * Wraps one quick action type string in an inline value class marked for Moshi adapter generation.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.JvmInline

@JsonClass(generateAdapter = true)
@JvmInline
value class QuickActionItemRequestDto(
    @Json(name = "type")
    val type: String,
)
