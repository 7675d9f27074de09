package com.brivivio.zalratra.emojipicker.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//language=json
/**
 * ```json
 * {
 *   "id": "stuck_out_tongue_closed_eyes",
 *   "name": "Closed Eyes Tongue Stickout Face",
 *   "keywords": [
 *     "eye",
 *     "closed",
 *     "stuck_out_tongue"
 *   ],
 *   "skins": [
 *     {
 *       "unified": "1F61D",
 *       "native": "😝"
 *     },
 *     {
 *       "unified": "1F61D-1F3FB",
 *       "native": "😝🏻",
 *       "variation": "1F3FB"
 *     }
 *   ]
 * }
 * ```
 */
@JsonClass(generateAdapter = true)
data class EmojiDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "keywords")
    val keywords: List<String>,
    @Json(name = "skins")
    val skins: List<EmojiSkinDto>,
) {

    // The id followed by every keyword, each separated by a space
    internal val searchText: String
        get() = id + keywords.map { " $it" }.joinToString("")
}
