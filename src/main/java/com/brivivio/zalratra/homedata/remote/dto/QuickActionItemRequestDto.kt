/*
 * Request body carrying a single quick-action type string, serialised through Moshi as an inline
 * value class.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.JvmInline

@JsonClass(generateAdapter = true)
@JvmInline
value class QuickActionItemRequestDto(
    @param:Json(name = "type")
    val type: String
)
