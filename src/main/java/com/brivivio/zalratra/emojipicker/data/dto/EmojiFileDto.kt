package com.brivivio.zalratra.emojipicker.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//language=json
/**
 * ```json
 * {
 *   "emojis": {
 *     "stuck_out_tongue_closed_eyes": {
 *       "id": "stuck_out_tongue_closed_eyes",
 *       "name": "Closed Eyes Tongue Stickout Face",
 *       "keywords": [
 *         "eye",
 *         "closed",
 *         "stuck_out_tongue"
 *       ],
 *       "skins": [
 *         {
 *           "unified": "1F61D",
 *           "native": "😝"
 *         }
 *       ]
 *     }
 *   },
 *   "categories": [
 *     {
 *       "id": "people",
 *       "emojis": [
 *         "grinning",
 *         "smiley"
 *       ]
 *     }
 *   ]
 * }
 * ```
 */
@JsonClass(generateAdapter = true)
data class EmojiFileDto(
    @Json(name = "categories")
    val categories: List<EmojiCategoryDto>,
    @Json(name = "emojis")
    val emojis: Map<String, EmojiDto>,
)
