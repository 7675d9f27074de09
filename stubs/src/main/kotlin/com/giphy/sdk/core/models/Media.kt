// Stand-in for the Giphy SDK's Media (com.giphy.sdk:ui), not the library: no registry here serves
// it.
package com.giphy.sdk.core.models

/**
 * A GIF picked in the Giphy picker: its [id], the [url] of its page and its renditions.
 */
data class Media(
    val id: String,
    val url: String?,
    val images: Images,
)
