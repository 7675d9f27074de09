/*
 * Bundles celebration items with an order value and the CelebrationSource they carry.
 */
package com.brivivio.zalratra.homedomain.model.home

data class CelebrationModel(
    val order: Int,
    val items: List<CelebrationItemModel>,
    val source: CelebrationSource
)
