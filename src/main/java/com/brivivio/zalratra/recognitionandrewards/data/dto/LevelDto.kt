/*
 * Moshi reads the lowercase JSON values paid, free and disabled into these cases via their @Json
 * names.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class LevelDto {
    @Json(name = "paid")
    Paid,

    @Json(name = "free")
    Free,

    @Json(name = "disabled")
    Disabled,
}
