// Stand-in for the Giphy SDK's GPHContentType (com.giphy.sdk:ui), not the library: no registry
// here serves it.
package com.giphy.sdk.ui

/**
 * The kind of content a picker shows.
 */
@Suppress("EnumEntryName")
enum class GPHContentType {
    gif,
}
