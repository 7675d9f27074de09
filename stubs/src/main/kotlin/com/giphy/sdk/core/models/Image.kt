// Stand-in for the Giphy SDK's Image (com.giphy.sdk:ui), not the library: no registry here serves
// it.
package com.giphy.sdk.core.models

/**
 * One rendition of a GIF: its GIF and WebP addresses and its size in pixels.
 */
data class Image(
    val gifUrl: String?,
    val webPUrl: String?,
    val width: Int,
    val height: Int,
)
