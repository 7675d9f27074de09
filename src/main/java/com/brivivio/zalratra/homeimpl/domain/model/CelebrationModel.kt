/*
 * Celebration entries with their source and a display order.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class CelebrationModel(
    val order: Int,
    val items: List<CelebrationItemModel>,
    val source: CelebrationSource
)
