/*
 * Holds an ordered list of celebration items together with their Source.
 */
package com.brivivio.zalratra.homeapi.domain

data class Celebration(
    val order: Int,
    val items: List<CelebrationItem>,
    val source: Source
)
