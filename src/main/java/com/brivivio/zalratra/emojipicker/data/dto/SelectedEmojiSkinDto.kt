/*
 * Carries one nullable skin value, read from and written to JSON as a single skin field.
 */
package com.brivivio.zalratra.emojipicker.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@JvmInline
value class SelectedEmojiSkinDto(
    @Json(name = "skin") val skin: String?
)
