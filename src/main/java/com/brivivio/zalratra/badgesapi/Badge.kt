/*
 * Holds a badge's name paired with its count.
 */
package com.brivivio.zalratra.badgesapi

data class Badge(
    val name: String,
    val count: Int
)
