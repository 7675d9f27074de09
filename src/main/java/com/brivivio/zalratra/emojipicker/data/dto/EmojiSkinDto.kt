package com.brivivio.zalratra.emojipicker.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//language=json
/**
 * ```json
 *  [
 *   {
 *     "unified": "1F61D",
 *     "native": "😝"
 *   },
 *   {
 *     "unified": "1F61D-1F3FB",
 *     "native": "😝🏻"
 *   },
 *   {
 *     "unified": "1F61D-1F3FC",
 *     "native": "😝🏼"
 *   }
 * ]
 * ```
 */
@JsonClass(generateAdapter = true)
data class EmojiSkinDto(
    @Json(name = "unified")
    val unifiedCode: String,
    @Json(name = "native")
    val emoji: String,
)
