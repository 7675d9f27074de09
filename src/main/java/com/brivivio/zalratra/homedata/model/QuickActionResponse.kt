/*
 * An immutable record of three non-null strings: type, link and title.
 */
package com.brivivio.zalratra.homedata.model

data class QuickActionResponse(
    val type: String,
    val link: String,
    val title: String
)
