/*
 * One time-off entry, pairing a description with the amount available.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * `available` is a Double, so a fractional balance such as 1.5 keeps its fraction when decoded.
 */
@JsonClass(generateAdapter = true)
data class HomeTimeOffItemResponseDto(
    @param:Json(name = "description")
    @property:Json(name = "description")
    val description: String,
    @param:Json(name = "available")
    @property:Json(name = "available")
    val available: Double,
)
