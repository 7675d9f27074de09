/*
 * Maps the color names in JSON to enum constants.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With no generated adapter, Moshi uses its built-in enum handling, which matches names
 * case-sensitively.
 */
@JsonClass(generateAdapter = false)
enum class ColorAliasDto{
    @Json(name = "teal") Teal,
    @Json(name = "purple") Purple,
    @Json(name = "green") Green,
    @Json(name = "orange") Orange,
    @Json(name = "pink") Pink,
    @Json(name = "yellow") Yellow,
    @Json(name = "blue") Blue,
    @Json(name = "red") Red,
    /**
     * Unlike the lowercase names above, this one matches only the capitalized string "Unknown".
     */
    @Json(name = "Unknown") Unknown
}
