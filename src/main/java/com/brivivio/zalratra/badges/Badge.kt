/*
 * Holds one badge's name together with its current count.
 */
package com.brivivio.zalratra.badges

data class Badge(
    val name: String,
    val count: Int,
)
