// Stand-in for the Giphy SDK's RatingType (com.giphy.sdk:ui), not the library: no registry here
// serves it.
package com.giphy.sdk.core.models.enums

/**
 * The content rating a picker is limited to.
 */
@Suppress("EnumEntryName")
enum class RatingType {
    g,
}
