// Stand-in for the Giphy SDK's Images (com.giphy.sdk:ui), not the library: no registry here serves
// it.
package com.giphy.sdk.core.models

/**
 * The renditions of a [Media]: the [original] and one scaled to a fixed width.
 */
data class Images(
    val original: Image?,
    val fixedWidth: Image?,
)
