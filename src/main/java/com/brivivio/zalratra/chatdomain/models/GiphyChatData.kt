/*
 * Holds one Giphy item whose images are keyed by string; image height and width are strings.
 */
package com.brivivio.zalratra.chatdomain.models

data class GiphyChatData(
    val id: String,
    val url: String,
    val images: Map<String, GiphyChatImageData>,
) {
    data class GiphyChatImageData(
        val url: String,
        val webp: String,
        val height: String,
        val width: String
    )
}
