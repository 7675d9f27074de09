/*
 * Value class wrapping a single list of FrequentEmojiDto entries, mapped to the JSON field
 * "frequentEmojis".
 */
package com.brivivio.zalratra.emojipicker.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.JvmInline

@JvmInline
@JsonClass(generateAdapter = true)
value class FrequentEmojisListDto(
    @Json(name = "frequentEmojis")
    val emojis: List<FrequentEmojiDto>,
)
