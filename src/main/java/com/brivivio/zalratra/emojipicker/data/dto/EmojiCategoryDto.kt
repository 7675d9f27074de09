package com.brivivio.zalratra.emojipicker.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//language=json
/**
 * ```json
 * {
 *   "id": "people",
 *   "emojis": [
 *     "grinning",
 *     "smiley"
 *   ]
 * }
 *```
 */
@JsonClass(generateAdapter = true)
data class EmojiCategoryDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "emojis")
    val emojiCategories: List<String>,
)
